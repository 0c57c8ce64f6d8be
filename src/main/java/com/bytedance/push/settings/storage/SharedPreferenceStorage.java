/*
 * Wraps one private preferences file, opened once at construction under the given name. Each
 * getter reads a key with a fixed default, and writes go through the editor returned by edit.
 */
package com.bytedance.push.settings.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A push settings store kept in one preferences file.
 */
public class SharedPreferenceStorage {
    private final SharedPreferences preferences;

    public SharedPreferenceStorage(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /**
     * A missing key reads as null here, and as 0, 0L, 0f or false in the other getters. A stored
     * zero or false therefore can't be told apart from an absent key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
