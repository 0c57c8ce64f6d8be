// Stand-in for the Lynx engine's logger: writes to the Android log.
package com.lynx.tasm.base;

import android.util.Log;

public class LLog {
    public static void e(int level, String tag, String msg) {
        Log.e(tag, msg);
    }
}
