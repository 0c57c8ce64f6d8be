// Stand-in for the maker's logging tool: writes to android.util.Log above the set level.
package com.bytedance.android.standard.tools.logging;

import android.util.Log;

/**
 * A call logs only when its level is at or above sLevel; for example, after setLogLevel(Log.WARN),
 * d and i are dropped while w and e still write.
 */
public class Logger {
    private static int sLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static int getLogLevel() {
        return sLevel;
    }

    /** Log handlers of the real tool are left aside: lines go to android.util.Log. */
    public static void registerLogHandler(Object handler) {
    }

    public static void v(String msg) { v("Logger", msg); }
    public static void v(String tag, String msg) { v(tag, msg, null); }
    public static void v(String tag, String msg, Throwable t) { if (sLevel <= Log.VERBOSE) Log.v(tag, String.valueOf(msg), t); }

    public static void d(String msg) { d("Logger", msg); }
    public static void d(String tag, String msg) { d(tag, msg, null); }
    public static void d(String tag, String msg, Throwable t) { if (sLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg), t); }

    public static void i(String msg) { i("Logger", msg); }
    public static void i(String tag, String msg) { i(tag, msg, null); }
    public static void i(String tag, String msg, Throwable t) { if (sLevel <= Log.INFO) Log.i(tag, String.valueOf(msg), t); }

    public static void w(String msg) { w("Logger", msg); }
    public static void w(String tag, String msg) { w(tag, msg, null); }
    public static void w(String tag, String msg, Throwable t) { if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg), t); }

    public static void e(String msg) { e("Logger", msg); }
    public static void e(String tag, String msg) { e(tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg), t); }
}
