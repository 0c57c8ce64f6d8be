package com.bytedance.mediachooser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bytedance.quasavex.design.GlobalUIManager;

@Deprecated
public class ToastUtils {
    private static final int LENGTH_WITH_ICON = 2500;

    private ToastUtils() {
    }

    public static void showLongToast(Context context, String str) {
        showToastWithDuration(context, str, 1);
    }

    public static void showToast(Context context, String str) {
        showToastWithDuration(context, str, 0);
    }

    public static void showToastWithDuration(Context context, String str, int i) {
        showToastWithDuration(context, str, null, i);
    }

    /**
     * A null context shows nothing. Only str is passed on to GlobalUIManager.
     */
    public static void showToastWithDuration(Context context, String str, Drawable drawable, int i) {
        if (context == null) {
            return;
        }
        GlobalUIManager.showToast(str);
    }
}
