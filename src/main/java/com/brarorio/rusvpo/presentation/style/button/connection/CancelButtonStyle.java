/*
 * Gives a button the shared look from CancelButtonStyler and then the connection-cancel label, set
 * last so it is the text the button ends with.
 */
package com.brarorio.rusvpo.presentation.style.button.connection;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.buttons.common.CancelButtonStyler;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class CancelButtonStyle {

    public static void apply(ActionButton cancelButton) {
        CancelButtonStyler.styleCancelButton(cancelButton);
        cancelButton.setText(R.string.home_button_connection_cancel);
    }
}
