// Stand-in for the maker's settings SDK: reads a boolean that may be sent as true/false or 1/0.
package com.bytedance.news.common.settings.internal;

import org.json.JSONObject;

public class JsonUtil {
    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }
}
