// Stand-in for the crash SDK: joins reports into one upload, {"header": common params, "data": [report, ...]}.
package com.bytedance.crash.runtime.assembly;

import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.runtime.RuntimeContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class CrashContextAssembly {
    private static final CrashContextAssembly INSTANCE = new CrashContextAssembly();

    public static CrashContextAssembly getInstance() {
        return INSTANCE;
    }

    /** Null when there is no report to send. */
    public CrashBody assemblyCrash(List<? extends CrashBody> bodies) {
        JSONArray data = new JSONArray();
        for (CrashBody body : bodies) {
            if (body != null) {
                data.put(body.getJson());
            }
        }
        if (data.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("header", new JSONObject(RuntimeContext.getInstance().getParams()));
            json.put("data", data);
            return new CrashBody(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
