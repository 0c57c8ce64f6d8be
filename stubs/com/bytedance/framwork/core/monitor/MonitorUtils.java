// Stand-in for the monitor SDK: logs the API and SLA samples it would upload; no log type is switched on.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public class MonitorUtils {
    private static final String TAG = "MonitorUtils";

    public static boolean getLogTypeSwitch(String logType) {
        return false;
    }

    public static void monitorApiError(long time, long duration, String url, String ip, String traceCode, int status,
            JSONObject extra) {
        Log.d(TAG, "api error " + status + " " + url + " " + duration + "ms " + extra);
    }

    public static void monitorSLA(long time, long duration, String url, String ip, String traceCode, int status,
            JSONObject extra) {
        Log.d(TAG, "sla " + status + " " + url + " " + duration + "ms " + extra);
    }
}
