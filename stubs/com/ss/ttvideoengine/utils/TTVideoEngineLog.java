// Stand-in for the video engine's log helper: writes to android.util.Log.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public final class TTVideoEngineLog {
    private TTVideoEngineLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
