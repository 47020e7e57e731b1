/*
 * Turns an ActionButton into the connection cancel button: white single-line text, a transparent
 * fill with a 1 dp white outline, the cancel label and no compound drawables.
 */
package com.brarorio.rusvpo.presentation.helpers.buttons.common;

import android.graphics.Color;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class CancelButtonStyler {

    public static void styleCancelButton(ActionButton button) {
        // Runs first for the white single-line base; the lines below add to it.
        SingleLineStyler.styleSingleLine(button);

        button.setBackgroundColor(Color.TRANSPARENT);
        button.setStroke(DpConverter.dpToPx(1), Color.WHITE);

        button.setTextSize(21);
        button.setText(R.string.home_button_connection_cancel);

        button.setCompoundDrawableIds(0, 0, 0, 0);
    }
}
