/*
 * Styles an ActionButton as an outlined, transparent button with colors from the app's resources,
 * a single line of text and vertical padding only.
 */
package com.brarorio.rusvpo.presentation.helpers.buttons.about;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.pin.ActionButton;

public class AboutButtonStyler {

    public static void styleAboutButton(ActionButton button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        // Stroke width is 1 dp converted to pixels, and the color is resolved through the
        // application context.
        button.setStroke(DpConverter.dpToPx(1), ContextCompat.getColor(VpnApplication.getInstance(), R.color.about_button_border));
        button.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.about_button_text));
        button.setTextSize(20);
        button.setMaxLines(1);

        int paddingTopBottom = DpConverter.dpToPx(15);
        // Left and right padding are set to 0, replacing any horizontal padding the button had.
        button.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
    }
}
