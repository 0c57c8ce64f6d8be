/*
 * Keeps one wrapper per preferences file name in a static map, so every lookup of a name shares
 * the same private SharedPreferences. The get, getStore and getPrefs entry points all go through
 * the synchronized getInstance. The string accessors read with an empty default and write with
 * apply, which saves to disk asynchronously.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.mpaas.app.LaunchApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * One named preferences file of the app, kept once per name.
 */
public class SpCacheStore {
    private static final Map<String, SpCacheStore> stores = new HashMap<>();

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    private SpCacheStore(String name) {
        preferences = LaunchApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        prefs = preferences;
    }

    /**
     * Synchronized so that two callers asking for a new name at once cannot each create and store
     * a wrapper for it.
     */
    public static synchronized SpCacheStore getInstance(String name) {
        SpCacheStore store = stores.get(name);
        if (store == null) {
            store = new SpCacheStore(name);
            stores.put(name, store);
        }
        return store;
    }

    public static SpCacheStore get(String name) {
        return getInstance(name);
    }

    public static SpCacheStore getStore(String name) {
        return getInstance(name);
    }

    public static SharedPreferences getPrefs(String name) {
        return getInstance(name).preferences;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
