// Stand-in for the WS channel SDK's utils: turns a JSON object into a string map.
package com.bytedance.common.wschannel.utils;

import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

public final class Utils {
    private Utils() {}

    /** Each top-level key with its value as a string; a null object gives an empty map. */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) return map;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
