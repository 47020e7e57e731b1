/*
 * Applies the dark text base, then sets the size to 26 sp and fills in the fixed store title text.
 */
package com.brarorio.rusvpo.presentation.textstyle.store;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.style.text.DarkTextStyle;

public class StoreTitleStyle {

    public static void apply(AppCompatTextView label) {
        DarkTextStyle.apply(label);

        label.setTextSize(26);
        label.setText(R.string.store_title);
    }
}
