// Stand-in for the crash SDK: one report, as the JSON it is uploaded as.
package com.bytedance.crash.entity;

import org.json.JSONObject;

public class CrashBody {
    private final JSONObject json;

    public CrashBody(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }
}
