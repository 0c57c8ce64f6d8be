// Stand-in for the crash SDK: its log, written to logcat.
package com.bytedance.crash.util;

import android.util.Log;

public final class NpthLog {
    private static final String TAG = "npth";

    private NpthLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
