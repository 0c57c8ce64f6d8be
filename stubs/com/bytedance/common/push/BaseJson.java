// Stand-in for the push SDK: puts event values into a JSON object, ignoring a bad key.
package com.bytedance.common.push;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJson {
    public void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
