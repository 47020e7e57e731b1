/*
 * Base for the protected and unprotected labels: white centered 12-sp text, side and bottom
 * padding, and a rounded rectangle background left transparent for those styles to fill.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.presentation.helpers.DpConverter;
import com.brarorio.rusvpo.presentation.style.text.WhiteTextStyle;

public class StatusLabelStyle {
    /**
     * Returns a new drawable on each call, so recoloring one label's background never changes
     * another label's.
     */
    private static Drawable createBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(DpConverter.dpToPx(5));
        gd.setColor(Color.TRANSPARENT);
        return gd;
    }

    public static void apply(AppCompatTextView statusLabel) {
        WhiteTextStyle.apply(statusLabel);
        statusLabel.setTextSize(12);
        int dpToPx = DpConverter.dpToPx(15);
        statusLabel.setPadding(dpToPx,
                0,
                dpToPx,
                DpConverter.dpToPx(3));

        statusLabel.setBackground(createBackground());
    }
}
