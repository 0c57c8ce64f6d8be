// Stand-in for the maker's JSON converter: Gson, with null for empty or unreadable text.
package com.bytedance.android.standard.tools.serilization;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson syntax or type-mismatch errors come back as null instead of throwing.
 */
public final class JSONConverter {
    private static final Gson GSON = new Gson();

    private JSONConverter() {
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
