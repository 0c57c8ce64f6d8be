/*
 * Each obtain call builds a new dynamic proxy over a fresh store named after the interface's
 * simple name, such as "LocalSettings".
 */
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.storage.MPProviderProcessStorage;

import java.lang.reflect.Proxy;

/**
 * Makes a push settings interface work over its own multi-process store: getX reads and setX
 * writes the key "X", typed by the method.
 */
public final class SettingsManager {
    private SettingsManager() {
    }

    public static <T> T obtain(Context context, Class<T> clazz) {
        MPProviderProcessStorage storage = new MPProviderProcessStorage(context, clazz.getSimpleName());
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (proxy, method, args) -> {
            // Object methods such as toString and hashCode go to the store instead of the key
            // logic.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(storage, args);
            }
            // The first three letters are cut off, so getAbVersion and setAbVersion share the key
            // "AbVersion".
            String key = method.getName().substring(3);
            if (method.getName().startsWith("set")) {
                Object value = args[0];
                MPProviderProcessStorage.EditorImpl editor = storage.edit();
                // Setters pick how to store the value from the argument's runtime type; a null
                // argument falls through to putString.
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else {
                    editor.putString(key, (String) value);
                }
                editor.apply();
                return null;
            }
            // Getters pick how to read from the declared return type, so int, long and boolean
            // come back as primitives and every other type is read as a string.
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                return storage.getInt(key);
            } else if (type == long.class) {
                return storage.getLong(key);
            } else if (type == boolean.class) {
                return storage.getBoolean(key);
            }
            return storage.getString(key);
        }));
    }
}
