// Stand-in for the RTC SDK: its log helper, writing to android.util.Log.
package com.ss.bytertc.engine.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
