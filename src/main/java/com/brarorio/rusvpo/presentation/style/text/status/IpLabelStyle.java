/*
 * Small IP caption: WhiteTextStyle, 12-sp text, the IP label string, and bottom-only padding of
 * whatever dpToPx(2) returns, which also sets the other three sides to zero.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class IpLabelStyle {

    public static void apply(AppCompatTextView ipLabel) {
        WhiteTextStyle.apply(ipLabel);
        ipLabel.setTextSize(12);
        ipLabel.setText(R.string.home_label_ip);
        ipLabel.setPadding(0, 0, 0, DpConverter.dpToPx(2));
    }
}
