/*
 * Single-line input styling with the auth-form text color, 20-sp text and padding above and below
 * only.
 */
package com.brarorio.rusvpo.presentation.style.input;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.helpers.DpConverter;

public class InputFieldStyle {

    /**
     * Shared by the default and password inputs.
     */
    public static void apply(AppCompatEditText input) {
        input.setSingleLine();
        input.setTextColor(ContextCompat.getColor(VpnApplication.getInstance(), R.color.auth_form_text));
        input.setTextSize(20.0f);

        // If dpToPx(10) returns 30, the text gets 30 px above and below, and setPadding also sets
        // both sides to 0.
        int dpToPx = DpConverter.dpToPx(10);
        input.setPadding(0, dpToPx, 0, dpToPx);
    }

}
