// Stand-in for the payment SDK utilities: a JSON object's entries as a string map.
package com.bytedance.pipo.ecommerceutil.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class JsonUtil {
    public static Map<String, String> readMapFromJsonObject(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
