// Stand-in for the video editor SDK's native performance monitor: nothing is measured.
package com.ss.android.ttve.monitor;

import org.json.JSONObject;

public class TEMonitorInvoker {
    public static void nativeReset(int type) {
    }

    public static void nativeMonitorPerfWithType(int type) {
    }

    public static void reportEvent(String event, JSONObject data, String type) {
    }
}
