// Stand-in for the push SDK's logger: writes to android.util.Log; debug() tells whether debug lines are wanted.
package com.bytedance.push.utils;

import android.util.Log;

public final class Logger {
    private static final boolean debug = Log.isLoggable("PushLog", Log.DEBUG);

    public static boolean debug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
