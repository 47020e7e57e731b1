/*
 * Styles the connect button with SingleLineStyler's shared setup, the connect color with a
 * zero-width transparent stroke, vertical padding only, size-21 text, the connect label and a
 * rocket icon.
 */
package com.brarorio.rusvpo.presentation.style.button.connection;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.SingleLineStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class ConnectButtonStyle {

    public static void apply(ActionButton connectButton) {
        SingleLineStyler.styleSingleLine(connectButton);

        connectButton.setBackgroundColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.home_connect_button));
        connectButton.setStroke(0, Color.TRANSPARENT);

        int dpToPx = DpConverter.dpToPx(10);
        connectButton.setPadding(0, dpToPx, 0, dpToPx);

        connectButton.setTextSize(21);

        connectButton.setText(R.string.home_button_connect);
        // The rocket icon goes in the third of the four id slots, and 0 is passed for the other
        // three.
        connectButton.setCompoundDrawableIds(0, 0, R.drawable.ic_rocket, 0);
        connectButton.setCompoundDrawablePadding(DpConverter.dpToPx(15));
    }
}
