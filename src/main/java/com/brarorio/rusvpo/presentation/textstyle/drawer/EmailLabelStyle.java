/*
 * Styles a label as one centred line at 19 sp in the drawer email colour, resolving the colour
 * through the application instance rather than the label's own context.
 */
package com.brarorio.rusvpo.presentation.textstyle.drawer;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class EmailLabelStyle {

    public static void apply(AppCompatTextView label) {
        label.setTextColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.drawer_email_label)
        );

        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        label.setTextSize(19);
    }
}
