/*
 * Styles the sign-up button with SingleLineStyler's shared setup, then the premium-button color, a
 * 5.0 corner radius, size-18 text, the sign-up label and equal top and bottom padding.
 */
package com.brarorio.rusvpo.presentation.style.button.auth;

import android.support.v4.content.ContextCompat;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.SingleLineStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class SignUpButtonStyle {

    public static void apply(ActionButton signUpButton) {
        SingleLineStyler.styleSingleLine(signUpButton);

        signUpButton.setBackgroundColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.drawer_go_premium_button));
        signUpButton.setCornerRadius(5.0F);
        signUpButton.setTextSize(18);
        signUpButton.setText(R.string.auth_button_sign_up);

        // The sides get zero padding; if dpToPx(10) returns 30, the text has 30 px above and below
        // it.
        int dpToPx = DpConverter.dpToPx(10);
        signUpButton.setPadding(0, dpToPx, 0, dpToPx);
    }
}
