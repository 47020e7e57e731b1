/*
 * Styles the go-premium button with SingleLineStyler's shared setup, followed by the premium
 * color, a 5.0 corner radius, size-18 text and the go-premium label.
 */
package com.brarorio.rusvpo.presentation.style.button.premium;

import android.support.v4.content.ContextCompat;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.SingleLineStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class GoPremiumButtonStyle {

    public static void apply(ActionButton goPremiumButton) {
        // The sign-up button uses the same color, radius and size, but unlike it, no padding is
        // set here.
        SingleLineStyler.styleSingleLine(goPremiumButton);

        goPremiumButton.setBackgroundColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.drawer_go_premium_button));

        goPremiumButton.setCornerRadius(5.0F);
        goPremiumButton.setTextSize(18);
        goPremiumButton.setText(R.string.main_button_go_premium);
    }
}
