/*
 * Turns a status label into the protected indicator by recoloring the rounded background
 * StatusLabelStyle creates and setting the protected text.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class ProtectedLabelStyle {

    public static void apply(AppCompatTextView protectedStatusLabel) {
        StatusLabelStyle.apply(protectedStatusLabel);

        // This cast depends on StatusLabelStyle.apply having just set a GradientDrawable as the
        // background, so that call must come first.
        GradientDrawable bg = (GradientDrawable) protectedStatusLabel.getBackground();
        bg.setColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.home_status_label_protected));

        protectedStatusLabel.setText(R.string.home_protection_status_protected);
    }
}
