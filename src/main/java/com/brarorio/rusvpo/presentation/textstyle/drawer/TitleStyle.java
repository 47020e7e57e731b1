/*
 * Applies the white text base at one line and 27 sp, and also fills in the fixed drawer title
 * text.
 */
package com.brarorio.rusvpo.presentation.textstyle.drawer;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class TitleStyle {

    public static void apply(AppCompatTextView label) {
        WhiteTextStyle.apply(label);

        label.setMaxLines(1);
        label.setTextSize(27);
        label.setText(R.string.main_drawer_title);
    }
}
