/*
 * Gives a button the same outlined look as the other permission button through PlainButtonStyle,
 * then sets the open-settings label.
 */
package com.brarorio.rusvpo.presentation.style.button.permission;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class OpenSettingsButtonStyle {

    public static void apply(ActionButton openSettingsButton) {
        PlainButtonStyle.apply(openSettingsButton);
        openSettingsButton.setText(R.string.request_vpn_open_settings);
    }
}
