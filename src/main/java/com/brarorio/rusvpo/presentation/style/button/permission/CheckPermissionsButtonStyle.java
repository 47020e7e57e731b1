/*
 * Gives the check-permissions button the outlined look from PlainButtonStyle, then sets its label,
 * which PlainButtonStyle leaves unset.
 */
package com.brarorio.rusvpo.presentation.style.button.permission;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class CheckPermissionsButtonStyle {

    public static void apply(ActionButton checkPermissionsButton) {
        PlainButtonStyle.apply(checkPermissionsButton);
        checkPermissionsButton.setText(R.string.request_vpn_check_permissions);
    }
}
