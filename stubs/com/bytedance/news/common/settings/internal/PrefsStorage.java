// Stand-in for the maker's settings SDK: a settings storage kept in one preferences file.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.Storage;

public class PrefsStorage implements Storage {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override public boolean contains(String key) { apply(); return prefs.contains(key); }
    @Override public String getString(String key) { apply(); return prefs.getString(key, null); }
    @Override public boolean getBoolean(String key) { apply(); return prefs.getBoolean(key, false); }
    @Override public int getInt(String key) { apply(); return prefs.getInt(key, 0); }
    @Override public long getLong(String key) { apply(); return prefs.getLong(key, 0L); }
    @Override public float getFloat(String key) { apply(); return prefs.getFloat(key, 0f); }
    @Override public void putString(String key, String value) { edit().putString(key, value); }
    @Override public void putBoolean(String key, boolean value) { edit().putBoolean(key, value); }
    @Override public void putInt(String key, int value) { edit().putInt(key, value); }
    @Override public void putLong(String key, long value) { edit().putLong(key, value); }
    @Override public void putFloat(String key, float value) { edit().putFloat(key, value); }

    @Override
    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
