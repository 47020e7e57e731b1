/*
 * Mirror of the protected label: after StatusLabelStyle runs, the rounded background gets the
 * unprotected color and the label gets the unprotected text.
 */
package com.brarorio.rusvpo.presentation.style.text.status;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class UnprotectedLabelStyle {

    public static void apply(AppCompatTextView unprotectedStatusLabel) {
        StatusLabelStyle.apply(unprotectedStatusLabel);

        // The GradientDrawable cast only succeeds because StatusLabelStyle.apply ran first and set
        // one as the background.
        GradientDrawable bg = (GradientDrawable) unprotectedStatusLabel.getBackground();
        bg.setColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.home_status_label_unprotected));

        unprotectedStatusLabel.setText(R.string.home_protection_status_unprotected);
    }
}
