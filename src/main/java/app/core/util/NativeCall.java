package app.core.util;

import android.util.Log;

/**
 * Log helper for messages built around native calls.
 */
public final class NativeCall {
    private NativeCall() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
