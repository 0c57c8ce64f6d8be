/*
 * Fluent builder for a reply: set the callback id, add params, then call toJsonString. A put that
 * fails is dropped silently, and the builder still returns itself.
 */
package com.bytedance.feelgood.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply to the survey page: {"callbackId": ..., "params": {...}}.
 */
public class Java2jsMsg {
    private String callbackId;
    private final JSONObject params = new JSONObject();

    public static Java2jsMsg create() {
        return new Java2jsMsg();
    }

    public Java2jsMsg setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public Java2jsMsg putParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            // A null callbackId makes put remove the key, so the reply then has no callbackId
            // field.
            object.put("callbackId", callbackId);
            object.put("params", params);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
