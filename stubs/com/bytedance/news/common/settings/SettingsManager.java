// Stand-in for the maker's settings SDK: makes each settings interface's generated "$$Impl" over a
// SharedPreferences storage; updateSettings fetches with the app's RequestService, keeps the data and hands it
// to every settings object and listener.
package com.bytedance.news.common.settings;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.PrefsStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsManager {
    private static final Map<Class<?>, Object> sSettings = new ConcurrentHashMap<>();
    private static final Map<SettingsUpdateListener, Boolean> sListeners = new ConcurrentHashMap<>();
    private static volatile boolean sUpdating;

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        Object settings = sSettings.get(clazz);
        if (settings == null) {
            synchronized (SettingsManager.class) {
                settings = sSettings.get(clazz);
                if (settings == null) {
                    settings = create(clazz);
                    if (settings != null) {
                        sSettings.put(clazz, settings);
                    }
                }
            }
        }
        return (T) settings;
    }

    public static <T> T obtain2(Class<T> clazz) {
        return obtain(clazz);
    }

    private static Object create(Class<?> clazz) {
        Settings settings = clazz.getAnnotation(Settings.class);
        String storageKey = settings == null ? clazz.getName() : settings.storageKey();
        try {
            Object impl = Class.forName(clazz.getName() + "$$Impl")
                    .getConstructor(com.bytedance.news.common.settings.api.Storage.class)
                    .newInstance(new PrefsStorage(GlobalConfig.getContext(), storageKey));
            if (impl instanceof ISettings) {
                // loads what was fetched before
                ((ISettings) impl).updateSettings(null);
            }
            return impl;
        } catch (Throwable e) {
            Log.w("SettingsManager", "cannot create settings " + clazz.getName(), e);
            return null;
        }
    }

    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        sListeners.put(listener, mainThread);
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        sListeners.remove(listener);
    }

    /** Fetches the settings in the background; without a configured request service nothing is fetched. */
    public static void updateSettings(boolean force) {
        if (sUpdating) {
            return;
        }
        SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
        final SettingsConfig config = provider == null ? null : provider.getConfig();
        if (config == null || config.requestService == null) {
            return;
        }
        sUpdating = true;
        new Thread(() -> {
            try {
                Response response = config.requestService.request();
                if (response != null && response.success && response.settingsData != null) {
                    notifyUpdate(response.settingsData);
                }
            } catch (Throwable e) {
                Log.w("SettingsManager", "update failed", e);
            } finally {
                sUpdating = false;
            }
        }, "settings-update").start();
    }

    static void notifyUpdate(SettingsData data) {
        LocalCache.getInstance(GlobalConfig.getContext()).saveLocalSettingsData(data);
        for (Object settings : sSettings.values()) {
            if (settings instanceof ISettings) {
                ((ISettings) settings).updateSettings(data);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Map.Entry<SettingsUpdateListener, Boolean> e : sListeners.entrySet()) {
            if (e.getValue()) {
                main.post(() -> e.getKey().onSettingsUpdate(data));
            } else {
                e.getKey().onSettingsUpdate(data);
            }
        }
    }
}
