/*
 * Parses a page message leniently. Unparseable input is treated as an empty object, so func and
 * callbackId become empty strings and params is never null.
 */
package com.bytedance.feelgood.webview;

import org.json.JSONObject;

/**
 * A call of the survey page: {"func": ..., "callbackId": ..., "params": {...}}.
 */
public class Js2JavaMsg {
    public String func;
    public String callbackId;
    public JSONObject params;

    public static Js2JavaMsg parse(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            object = new JSONObject();
        }
        Js2JavaMsg msg = new Js2JavaMsg();
        msg.func = object.optString("func");
        msg.callbackId = object.optString("callbackId");
        // optJSONObject returns null when params is missing or is not an object, hence the
        // fallback below.
        msg.params = object.optJSONObject("params");
        if (msg.params == null) {
            msg.params = new JSONObject();
        }
        return msg;
    }
}
