/*
 * Applies the white text base, then limits the label to a single line at 21 sp.
 */
package com.brarorio.rusvpo.presentation.textstyle.drawer;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class TimeLeftStyle {
    public static void apply(AppCompatTextView label) {
        WhiteTextStyle.apply(label);

        label.setMaxLines(1);
        label.setTextSize(21);
    }
}
