/*
 * Applies the white text base, then allows two lines at 17 sp and fades the whole label to 40%
 * opacity.
 */
package com.brarorio.rusvpo.presentation.textstyle.drawer;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class SubtitleStyle {

    public static void apply(AppCompatTextView label) {
        WhiteTextStyle.apply(label);

        label.setMaxLines(2);
        label.setTextSize(17);
        label.setAlpha(0.4f);
    }
}
