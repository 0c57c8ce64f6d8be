// Stand-in for the casting SDK's logger: writes to android.util.Log.
package com.byted.cast.common;

import android.util.Log;

import com.byted.cast.common.api.ILogger;

public class CastLogger {
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** A logger that hands each line to the app's logger. */
    public static CastLogger of(final ILogger iLogger) {
        return new CastLogger() {
            public void d(String tag, String msg) {
                iLogger.onDebug(tag, msg);
            }

            public void i(String tag, String msg) {
                iLogger.onInfo(tag, msg);
            }

            public void w(String tag, String msg) {
                iLogger.onWarn(tag, msg);
            }
        };
    }
}
