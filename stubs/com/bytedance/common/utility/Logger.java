// Stand-in for the maker's utility library: log lines to android.util.Log above the set level.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static int sLevel = Log.INFO;

    public static void setLogLevel(int level) { sLevel = level; }
    public static int getLogLevel() { return sLevel; }
    public static boolean debug() { return sLevel <= Log.DEBUG; }

    public static void v(String tag, String msg) { if (sLevel <= Log.VERBOSE) Log.v(tag, String.valueOf(msg)); }
    public static void d(String msg) { d("Logger", msg); }
    public static void d(String tag, String msg) { if (sLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { if (sLevel <= Log.INFO) Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { if (sLevel <= Log.WARN) Log.w(tag, String.valueOf(msg), t); }
    public static void e(String tag, String msg) { if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { if (sLevel <= Log.ERROR) Log.e(tag, String.valueOf(msg), t); }
}
