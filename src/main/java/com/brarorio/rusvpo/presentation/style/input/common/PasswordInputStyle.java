/*
 * Applies the shared input styling plus a password input type, which makes the field show masked
 * characters in place of the typed text.
 */
package com.brarorio.rusvpo.presentation.style.input.common;

import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;

import com.brarorio.rusvpo.presentation.style.input.InputFieldStyle;

public class PasswordInputStyle {

    public static void apply(AppCompatEditText passwordInput) {
        InputFieldStyle.apply(passwordInput);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

}
