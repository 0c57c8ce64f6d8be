package com.bytedance.push.settings.storage;

import android.content.Context;

/**
 * Change notices of push settings written in the push (smp) process.
 */
public final class SmpProcessSettingsProvider {
    private SmpProcessSettingsProvider() {
    }

    public static Runnable createNotifyRunnable(Context context, String storageKey, String key, String type) {
        return SettingsChangeNotifier.create(context, "smp", storageKey, key, type);
    }
}
