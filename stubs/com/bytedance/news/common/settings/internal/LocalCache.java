// Stand-in for the maker's settings SDK: the last fetched settings, kept in preferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCache {
    private static LocalCache sInstance;
    private final SharedPreferences prefs;

    private LocalCache(Context context) {
        prefs = context.getSharedPreferences("__settings_local_cache", Context.MODE_PRIVATE);
    }

    public static synchronized LocalCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalCache(context);
        }
        return sInstance;
    }

    public SettingsData getLocalSettingsData(String id) {
        String app = prefs.getString("app" + id, null);
        if (app == null) {
            return null;
        }
        try {
            return new SettingsData(new JSONObject(app), null, prefs.getString("token" + id, ""));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLocalSettingsData(SettingsData data) {
        if (data == null || data.getAppSettings() == null) {
            return;
        }
        prefs.edit().putString("app", data.getAppSettings().toString()).putString("token", data.getToken()).apply();
    }
}
