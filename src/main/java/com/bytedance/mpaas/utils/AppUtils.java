/*
 * Static helpers built on the context that LaunchApplication stores: a handler bound to the main
 * looper and a lookup of string meta-data from the app's manifest.
 */
package com.bytedance.mpaas.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * Application meta-data and the main-thread handler.
 */
public final class AppUtils {
    /**
     * Created when the class loads, from the main looper, so it posts to the main thread whichever
     * thread first touches AppUtils.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** The string meta-data of the application under key, or def when it has none. */
    public static String readApplicationStringMeta(String key, String def) {
        // Needs LaunchApplication.sApplication to be set in attachBaseContext first; before that
        // getContext returns null.
        try {
            ApplicationInfo info = LaunchApplication.getContext().getPackageManager()
                    .getApplicationInfo(LaunchApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A value that is not a string becomes text through String.valueOf, so an integer 5
            // comes back as "5".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }
}
