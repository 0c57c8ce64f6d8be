/*
 * Serves the four assistant settings declared by AssistantSettings from a key-value Storage and
 * refreshes that storage from SettingsData. Each getter first marks its key as exposed, then reads
 * storage. Booleans are read fresh on every call. The list and map are parsed from JSON text with
 * Gson and then kept in mCachedSettings. updateSettings writes new values into storage and removes
 * the matching cached objects, so the next getter call parses them again.
 */
package com.quasavex.assistant.hybrid.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AssistantSettings$$Impl implements AssistantSettings {

    private Storage mStorage;
    private IEnsure iEnsure;
    private ExposedManager mExposedManager;
    private static final Gson GSON;
    private static final int VERSION;
    private final ConcurrentHashMap<String, Object> mStickySettings =
        new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> mTransientSettings =
        new ConcurrentHashMap<String, Object>();
    /**
     * Holds parsed list and map values by key. Only non-null parse results are stored, so a
     * missing key or a parse failure is retried on every call.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings =
        new ConcurrentHashMap<String, Object>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> paramClass) {
            return null;
        }
    };

    public AssistantSettings$$Impl(Storage paramStorage) {
        this.mStorage = paramStorage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = ServiceManager.getService(IEnsure.class);
    }

    public boolean enableMrc() {
        this.mExposedManager.markExposed("mrc_enable");
        // With no storage, or with the key absent, this returns false, the default given in the
        // interface annotation.
        if ((this.mStorage != null) && (this.mStorage.contains("mrc_enable")))
            return this.mStorage.getBoolean("mrc_enable");
        return false;
    }

    public List<String> getCustomerServiceRegionList() {
        List localObject = null;
        this.mExposedManager.markExposed("customer_service_region_list");
        // A cache hit skips both storage and Gson. updateSettings removes this entry whenever a
        // new value arrives.
        if (this.mCachedSettings.containsKey("customer_service_region_list"))
            localObject = (List) this.mCachedSettings.get("customer_service_region_list");
        else {
            if ((this.mStorage != null) && (this.mStorage.contains("customer_service_region_list"))) {
                String str = this.mStorage.getString("customer_service_region_list");
                try {
                    // The TypeToken keeps the List<String> element type for Gson. Malformed JSON
                    // is caught, its stack trace is printed, and the method returns null; callers
                    // must handle that null, just as they must for a missing key.
                    localObject = (List) GSON.fromJson(str, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            if (localObject != null)
                this.mCachedSettings.put("customer_service_region_list", localObject);
        }
        return localObject;
    }

    public HashMap<String, Boolean> menuButtonConfig() {
        HashMap localObject = null;
        this.mExposedManager.markExposed("menu_button_config");
        if (this.mCachedSettings.containsKey("menu_button_config"))
            localObject = (HashMap) this.mCachedSettings.get("menu_button_config");
        else {
            if ((this.mStorage != null) && (this.mStorage.contains("menu_button_config"))) {
                String str = this.mStorage.getString("menu_button_config");
                try {
                    // Follows the same flow as the region list but parses a map of string to
                    // Boolean; for example, {"a":true} yields a map with one entry.
                    localObject = (HashMap) GSON.fromJson(str, new TypeToken<HashMap<String, Boolean>>() {
                    }.getType());
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            if (localObject != null)
                this.mCachedSettings.put("menu_button_config", localObject);
        }
        return localObject;
    }

    public boolean noManualLoadingUrl() {
        this.mExposedManager.markExposed("android_no_manual_loading_url");
        if ((this.mStorage != null) && (this.mStorage.contains("android_no_manual_loading_url")))
            return this.mStorage.getBoolean("android_no_manual_loading_url");
        // Unlike enableMrc, this fallback is true, which matches defaultBoolean in the interface.
        return true;
    }

    /**
     * Applies settings either from the argument or, when the argument is null, possibly from
     * LocalCache, then writes the recognized keys into storage. A non-null argument skips the
     * version checks and goes straight to the write.
     */
    public void updateSettings(SettingsData paramSettingsData) {
        SettingsData localSettingsData = paramSettingsData;
        MetaInfo localMetaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With null data, one of three branches decides whether to load from LocalCache. The first
        // handles a stored version stamp that differs from the constant here. The second handles a
        // needUpdate result. The third handles a pending one-time migration. If no branch loads
        // data, localSettingsData stays null and nothing is written.
        if (paramSettingsData == null)
            if (-1769456886 != localMetaInfo.getSettingsVersion("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings")) {
                // stored settings version differs: reload from the local cache
                localSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        // Returning here leaves the version stamp unchanged, so a later call with
                        // null data takes this branch again.
                        if (localSettingsData == null)
                            return;
                    }
                    localMetaInfo.setSettingsVersion("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings", -1769456886);
                } catch (Throwable localThrowable2) {
                    if (localSettingsData != null)
                        localMetaInfo.setSettingsVersion("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings", -1769456886);
                    if (this.iEnsure != null)
                        this.iEnsure.ensureNotReachHere(localThrowable2, "isUseOneSpForAppSettings error");
                }
            } else if (localMetaInfo.needUpdate("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings", "")) {
                localSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // one-time migration to the shared preferences store
                    if (this.mExposedManager.isUseOneSpForAppSettings()
                            && !localMetaInfo.isOneSpMigrateDone("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings")) {
                        localSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        localMetaInfo.setOneSpMigrateDone("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings");
                    }
                } catch (Throwable localThrowable1) {
                    if (this.iEnsure != null)
                        this.iEnsure.ensureNotReachHere(localThrowable1, "isUseOneSpForAppSettings error");
                }
            }

        // Writing needs both data and storage. Only keys present in the app settings JSON are
        // touched, so absent keys keep their stored values.
        if ((localSettingsData != null) && (this.mStorage != null)) {
            JSONObject localJSONObject = localSettingsData.getAppSettings();
            if (localJSONObject != null) {
                if (localJSONObject.has("customer_service_region_list")) {
                    // optString stores the value's JSON text, which the getter parses back with
                    // Gson. Removing the cached object forces that parse on the next call.
                    this.mStorage.putString("customer_service_region_list", localJSONObject.optString("customer_service_region_list"));
                    this.mCachedSettings.remove("customer_service_region_list");
                }
                // Boolean keys have no cached object to remove because their getters read storage
                // directly.
                if (localJSONObject.has("android_no_manual_loading_url"))
                    this.mStorage.putBoolean("android_no_manual_loading_url", JsonUtil.optBoolean(localJSONObject, "android_no_manual_loading_url"));
                if (localJSONObject.has("menu_button_config")) {
                    this.mStorage.putString("menu_button_config", localJSONObject.optString("menu_button_config"));
                    this.mCachedSettings.remove("menu_button_config");
                }
                if (localJSONObject.has("mrc_enable"))
                    this.mStorage.putBoolean("mrc_enable", JsonUtil.optBoolean(localJSONObject, "mrc_enable"));
            }
            // apply commits the puts. It and the token update run even when getAppSettings
            // returned null.
            this.mStorage.apply();
            localMetaInfo.setStorageKeyUpdateToken("assistant_settings_com.quasavex.assistant.hybrid.settings.AssistantSettings", localSettingsData.getToken());
        }
    }

    static {
        GSON = new Gson();
        VERSION = -1769456886;
    }
}
