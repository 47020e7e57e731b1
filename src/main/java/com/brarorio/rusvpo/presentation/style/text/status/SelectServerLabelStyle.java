/*
 * Applies WhiteTextStyle's white centered text, then a 13-sp size and the select-server label
 * string, set after the shared style.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class SelectServerLabelStyle {

    public static void apply(AppCompatTextView serverLabel) {
        WhiteTextStyle.apply(serverLabel);
        serverLabel.setTextSize(13);
        serverLabel.setText(R.string.home_label_select_server);
    }
}
