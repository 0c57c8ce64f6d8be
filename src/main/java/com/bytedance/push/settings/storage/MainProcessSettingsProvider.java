package com.bytedance.push.settings.storage;

import android.content.Context;

/**
 * Change notices of push settings written in the main process.
 */
public final class MainProcessSettingsProvider {
    private MainProcessSettingsProvider() {
    }

    public static Runnable createNotifyRunnable(Context context, String storageKey, String key, String type) {
        return SettingsChangeNotifier.create(context, "main", storageKey, key, type);
    }
}
