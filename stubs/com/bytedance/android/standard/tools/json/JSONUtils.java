// Stand-in for the maker's JSON helpers: org.json parsing, an empty object for empty text and null for bad text.
package com.bytedance.android.standard.tools.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {
    private JSONUtils() {
    }

    public static JSONObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
