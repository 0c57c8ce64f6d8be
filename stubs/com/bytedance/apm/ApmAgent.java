// Stand-in for the APM agent: an active log upload flushes, then reports whether the window holds log files.
package com.bytedance.apm;

import com.bytedance.apm.alog.IALogActiveUploadCallback;
import com.bytedance.apm.alog.IALogActiveUploadObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * After flushing through the observer, counts the files whose modified second lies in the
 * inclusive window; finding none gives success false with code -2.
 */
public class ApmAgent {
    /** A common log event: written to the device log, as there is no monitor server here. */
    public static void monitorCommonLog(String logType, JSONObject log) {
        android.util.Log.d("ApmAgent", logType + " " + log);
    }

    public static void activeUploadAlog(String logDir, long startSeconds, long endSeconds, String scene,
                                        IALogActiveUploadObserver observer) {
        activeUploadAlog(logDir, startSeconds, endSeconds, scene, observer, null);
    }

    public static void activeUploadAlog(String logDir, long startSeconds, long endSeconds, String scene,
                                        IALogActiveUploadObserver observer, IALogActiveUploadCallback callback) {
        if (observer != null) {
            observer.flushAlogDataToFile();
        }
        int count = 0;
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        if (files != null) {
            for (File file : files) {
                long modified = file.lastModified() / 1000;
                if (file.isFile() && modified >= startSeconds && modified <= endSeconds) {
                    count++;
                }
            }
        }
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", count > 0 ? 0 : -2);
            result.put("info", scene + ": " + count + " log files");
        } catch (JSONException ignored) {
        }
        callback.onCallback(count > 0, result);
    }
}
