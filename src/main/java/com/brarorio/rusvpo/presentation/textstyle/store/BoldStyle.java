/*
 * Builds on the small store text style and adds bold; a null typeface keeps the default family.
 */
package com.brarorio.rusvpo.presentation.textstyle.store;

import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;

public class BoldStyle {

    public static void apply(AppCompatTextView label) {
        SmallTextStyle.apply(label);
        label.setTypeface(null, Typeface.BOLD);
    }
}
