// Stand-in for the maker's settings SDK: records which settings keys were read.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static ExposedManager sInstance;
    private final Set<String> exposed = ConcurrentHashMap.newKeySet();

    public static synchronized ExposedManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExposedManager();
        }
        return sInstance;
    }

    public void markExposed(String key) {
        exposed.add(key);
    }

    public boolean isExposed(String key) {
        return exposed.contains(key);
    }

    private static final long sStart = System.currentTimeMillis();

    public static long getSettingsUsingTime() {
        return System.currentTimeMillis() - sStart;
    }

    /** A read of a key is reported the first time only. */
    public static boolean needsReporting(String key) {
        return getInstance(null).exposed.add(key + "#reported");
    }

    public static boolean isUseOneSpForAppSettingsStatic() {
        return false;
    }

    /** Each settings interface keeps its own preferences file here. */
    public boolean isUseOneSpForAppSettings() {
        return false;
    }
}
