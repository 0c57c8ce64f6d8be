// Stand-in for the maker's settings SDK: per settings interface, the version and token of what it holds.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaInfo {
    private static MetaInfo sInstance;
    private final SharedPreferences prefs;

    private MetaInfo(Context context) {
        prefs = context.getSharedPreferences("__settings_meta", Context.MODE_PRIVATE);
    }

    public static synchronized MetaInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MetaInfo(context);
        }
        return sInstance;
    }

    public int getSettingsVersion(String key) {
        return prefs.getInt("version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    /** True when the cached data carries a token this interface has not taken in yet. */
    public boolean needUpdate(String key, String id) {
        String cached = prefs.getString("token_cache" + id, null);
        return cached != null && !cached.equals(prefs.getString("token_" + key, ""));
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        prefs.edit().putString("token_" + key, token).apply();
    }

    public boolean isOneSpMigrateDone(String key) {
        return prefs.getBoolean("migrate_" + key, false);
    }

    public void setOneSpMigrateDone(String key) {
        prefs.edit().putBoolean("migrate_" + key, true).apply();
    }
}
