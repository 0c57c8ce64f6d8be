// Stand-in for the recorder engine's log: writes to logcat; logListener is what the camera module logs through.
package com.vesdk.internal.core;

import android.util.Log;

import com.vesdk.internal.camera.CameraModule;

public class LogUtil {
    public static final CameraModule.LogListener logListener = LogUtil::log;

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
