/*
 * Converts objects to and from JSON text through one shared Gson instance, in throwing and
 * null-returning forms, and exposes Gson's type canonicalization.
 */
package com.bytedance.mediachooser.utils.serilization;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class JSONConverter {

    /**
     * One Gson instance serves every method here, and Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    @Nullable
    public static <T> T fromJsonSafely(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception ignored) {
            return null;
        }
    }


    /**
     * Unlike fromJsonSafely, parse errors propagate to the caller.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    @Nullable
    public static <T> T fromJsonSafely(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static Type canonicalize(Type t) {
        return $Gson$Types.canonicalize(t);
    }
}
