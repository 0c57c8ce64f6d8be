// Stand-in for the crash SDK: one monitored event (its JSON names its "log_type").
package com.bytedance.crash.entity;

import org.json.JSONObject;

public class EventBody extends CrashBody {
    public EventBody(JSONObject json) {
        super(json);
    }
}
