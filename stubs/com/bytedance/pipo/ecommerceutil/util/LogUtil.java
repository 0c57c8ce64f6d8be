// Stand-in for the payment SDK utilities: logging to logcat.
package com.bytedance.pipo.ecommerceutil.util;

import android.util.Log;

public final class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
