/*
 * Toast helpers whose overloads all lead into the four-argument showToastWithDuration, which hands
 * the message to GlobalUIManager.
 */
package com.bytedance.mediachooser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bytedance.quasavex.design.GlobalUIManager;

@Deprecated
public class ToastUtils {
    private static final int LENGTH_WITH_ICON = 2500;

    private ToastUtils() {
    }

    public static void showLongToast(Context context, String message) {
        // Toast.LENGTH_LONG and Toast.LENGTH_SHORT are duration flags, not milliseconds.
        showToastWithDuration(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        showToastWithDuration(context, message, null, duration);
    }

    /**
     * A null context shows nothing. Only message is passed on to GlobalUIManager.
     */
    public static void showToastWithDuration(Context context, String message, Drawable drawable, int duration) {
        if (context == null) {
            return;
        }
        GlobalUIManager.showToast(message);
    }
}
