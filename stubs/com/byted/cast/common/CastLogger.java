// Stand-in for the casting SDK's logger: writes to android.util.Log.
package com.byted.cast.common;

import android.util.Log;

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
}
