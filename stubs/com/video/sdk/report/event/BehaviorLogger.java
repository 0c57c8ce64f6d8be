// Stand-in for the video SDK's behaviour report: events go to logcat, nothing is uploaded.
package com.video.sdk.report.event;

import android.util.Log;

import org.json.JSONObject;

public class BehaviorLogger {
    public static void onEvent(String event, JSONObject params, String type) {
        Log.d("BehaviorLogger", type + " " + event + " " + params);
    }
}
