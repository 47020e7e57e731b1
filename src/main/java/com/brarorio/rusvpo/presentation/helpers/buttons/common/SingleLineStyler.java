/*
 * Limits an ActionButton to one line of white text; CancelButtonStyler applies it before its own
 * settings.
 */
package com.brarorio.rusvpo.presentation.helpers.buttons.common;

import android.graphics.Color;

import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class SingleLineStyler {

    public static void styleSingleLine(ActionButton button) {
        button.setMaxLines(1);
        button.setTextColor(Color.WHITE);
    }
}
