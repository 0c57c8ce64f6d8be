package com.bytedance.android.gaia.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Tells whether the screen has a notch ("concave" top) and how tall it is, in dp.
 */
public final class ConcaveScreenUtils {
    private ConcaveScreenUtils() {
    }

    /**
     * 1 when the status bar is taller than the standard 24dp (a notch), else 0.
     */
    public static int isConcaveDevice(Context context) {
        return getConcaveHeight(context) > 24 ? 1 : 0;
    }

    /**
     * The status bar's height in dp, which covers the notch.
     */
    public static float getConcaveHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) / res.getDisplayMetrics().density : 0;
    }
}
