/*
 * Colors a text view with dark_blue_grey and centers its text on both axes; the combined gravity
 * flags equal Gravity.CENTER, the value TitleLabelStyle uses.
 */
package com.brarorio.rusvpo.presentation.style.text;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;

public class DarkTextStyle {

    public static void apply(AppCompatTextView messageText) {
        messageText.setTextColor(
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.dark_blue_grey));

        messageText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
}
