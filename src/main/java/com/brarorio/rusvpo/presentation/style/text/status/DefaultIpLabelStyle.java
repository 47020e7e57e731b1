/*
 * Applies WhiteTextStyle's white centered text, then a 17-sp size and the default-IP string, both
 * set afterwards on top of the shared style.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class DefaultIpLabelStyle {

    public static void apply(AppCompatTextView defaultIpLabel) {
        WhiteTextStyle.apply(defaultIpLabel);
        defaultIpLabel.setTextSize(17);
        defaultIpLabel.setText(R.string.home_default_ip);
    }
}
