/*
 * Null-tolerant string checks.
 */
package com.brarorio.rusvpo.utils;

import android.util.Patterns;

public class StringUtils {

    public static boolean isEmpty(CharSequence string) {
        // The literal text "null" also counts as empty, for example the result of String.valueOf
        // on a null object.
        return string == null || string.length() == 0 || string.toString().equals("null");
    }

    public static boolean isEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        // Two nulls compare as unequal here.
        return a != null && b != null && a.equals(b);
    }
}
