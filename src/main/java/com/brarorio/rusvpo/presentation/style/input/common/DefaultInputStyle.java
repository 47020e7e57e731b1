/*
 * Applies the shared InputFieldStyle settings and nothing more, so the input type stays as
 * InputFieldStyle leaves it.
 */
package com.brarorio.rusvpo.presentation.style.input.common;

import android.support.v7.widget.AppCompatEditText;

import com.brarorio.rusvpo.presentation.style.input.InputFieldStyle;

public class DefaultInputStyle {

    public static void apply(AppCompatEditText emailInput) {
        InputFieldStyle.apply(emailInput);
    }
}
