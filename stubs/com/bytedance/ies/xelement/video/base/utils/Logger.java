// Stand-in for the x-element video logger: writes to android.util.Log.
package com.bytedance.ies.xelement.video.base.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
