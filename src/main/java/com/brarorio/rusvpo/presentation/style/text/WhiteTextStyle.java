/*
 * White, centered text shared by the home status labels, each of which sets its own size and text
 * after calling it.
 */
package com.brarorio.rusvpo.presentation.style.text;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

public class WhiteTextStyle {

    public static void apply(AppCompatTextView messageText) {
        messageText.setTextColor(Color.WHITE);

        messageText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }
}
