/*
 * Applies the white text base, then sets the size to 16 sp; the bold style builds on this one.
 */
package com.brarorio.rusvpo.presentation.textstyle.store;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class SmallTextStyle {
    public static void apply(AppCompatTextView label) {
        WhiteTextStyle.apply(label);
        label.setTextSize(16);
    }
}
