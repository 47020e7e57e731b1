/*
 * Supplies pixel sizes for layout: a fixed toolbar height, the platform status bar height, and the
 * default display's width and height. The last three return 0 when their source isn't available.
 */
package com.brarorio.rusvpo.presentation.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getToolbarHeight() {
        // A constant 56 dp converted at the system density, not read from the current theme.
        return DpConverter.dpToPx(56);
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier yields 0 when the platform has no such dimen, and that case reports 0
        // height.
        if (statusBarId > 0) {
            return resources.getDimensionPixelSize(statusBarId);
        }

        return 0;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A null WindowManager gives 0 instead of throwing, for both height and width.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } else {
            return 0;
        }
    }
}
