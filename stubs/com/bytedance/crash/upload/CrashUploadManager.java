// Stand-in for the crash SDK: sends assembled events to its server; there is no crash server here, so each event goes to the log.
package com.bytedance.crash.upload;

import com.bytedance.crash.util.NpthLog;

import org.json.JSONObject;

public final class CrashUploadManager {
    private static final CrashUploadManager INSTANCE = new CrashUploadManager();

    public static CrashUploadManager getInstance() {
        return INSTANCE;
    }

    public void uploadEvent(JSONObject event) {
        NpthLog.d("[uploadEvent] " + event);
    }
}
