/*
 * Outlined look shared by the two permission buttons: black text and stroke on a transparent
 * background, with size-21 text on at most one line and no label set.
 */
package com.brarorio.rusvpo.presentation.style.button.permission;

import android.graphics.Color;

import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class PlainButtonStyle {

    public static void apply(ActionButton permissionButton) {
        permissionButton.setTextColor(Color.BLACK);
        permissionButton.setBackgroundColor(Color.TRANSPARENT);

        permissionButton.setStroke(DpConverter.dpToPx(1), Color.BLACK);

        permissionButton.setTextSize(21);
        permissionButton.setMaxLines(1);
    }
}
