/*
 * Styles the auth screen title with navy-blue text centered on both axes, at most one line, 26-sp
 * size and the auth title string.
 */
package com.brarorio.rusvpo.presentation.style.text.label;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class TitleLabelStyle {

    public static void apply(AppCompatTextView authTitle) {
        authTitle.setTextColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.navy_blue));

        authTitle.setGravity(Gravity.CENTER);
        // Limits the title's height to a single line.
        authTitle.setMaxLines(1);
        authTitle.setTextSize(26.0f);
        authTitle.setText(R.string.auth_label_title);
    }
}
