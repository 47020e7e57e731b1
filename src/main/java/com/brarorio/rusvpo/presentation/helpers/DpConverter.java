/*
 * Converts dp to whole pixels using the system display density, caching each result by dp.
 */
package com.brarorio.rusvpo.presentation.helpers;

import android.content.res.Resources;
import android.util.SparseIntArray;

public class DpConverter {

    // dp -> px results, 0 means not computed yet
    private static final SparseIntArray cache = new SparseIntArray();

    public static int dpToPx(int dp) {
        int px = cache.get(dp);

        if (px == 0) {
            // The cast truncates, so 15 dp at density 2.75 gives 41.25 and is stored as 41.
            px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);

            cache.put(dp, px);
        }

        return px;
    }
}
