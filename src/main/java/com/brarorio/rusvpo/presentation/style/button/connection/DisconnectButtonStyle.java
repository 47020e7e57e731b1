/*
 * Gives a button the same base look as the cancel button through CancelButtonStyler, with only a
 * different label: the disconnect text, set after the shared styling so it is the final text.
 */
package com.brarorio.rusvpo.presentation.style.button.connection;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.CancelButtonStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class DisconnectButtonStyle {

    public static void apply(ActionButton disconnectButton) {
        CancelButtonStyler.styleCancelButton(disconnectButton);
        disconnectButton.setText(R.string.home_button_disconnect);
    }
}
