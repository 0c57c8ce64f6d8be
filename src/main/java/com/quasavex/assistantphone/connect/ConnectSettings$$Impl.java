/*
 * Backs the ConnectSettings getters with a Storage key-value store and keeps parsed copies of the
 * two JSON-valued settings. Each getter marks its key exposed. The list and log-report settings
 * are parsed with Gson on first read and cached in mCachedSettings, falling back to default-value
 * providers when absent or unparsable. The two booleans are read from storage on every call.
 * updateSettings writes new app-settings JSON into storage, drops the matching cache entries so
 * the next getter reparses, and records the token. Called with null, it may instead load locally
 * cached settings data, depending on the stored version and migration state.
 */
package com.quasavex.assistantphone.connect;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.bean.ALogReportConfigDefaultValue;
import com.quasavex.assistantphone.connect.bean.ALogReportConfigItem;
import com.quasavex.assistantphone.connect.bean.AioConfigDefaultValue;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConnectSettings$$Impl implements ConnectSettings {
    private static final int VERSION = 1511178108;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    private Storage mStorage;
    /**
     * Maps each key to its parsed object for the two JSON settings; updateSettings removes an
     * entry whenever new JSON for that key is stored.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;
    /**
     * Builds the default-value providers that InstanceCache hands out; any other class gets null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == AioConfigDefaultValue.class) {
                return (T) new AioConfigDefaultValue();
            }
            return cls == ALogReportConfigDefaultValue.class ? (T) new ALogReportConfigDefaultValue() : null;
        }
    };

    /**
     * Storage may be null. Every read then falls back to defaults and updateSettings writes
     * nothing.
     */
    public ConnectSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = (IEnsure) ServiceManager.getService(IEnsure.class);
    }

    @Override
    public List<AioConfigItem> aioConfigItems() {
        List<AioConfigItem> list;
        this.mExposedManager.markExposed("aio_entrance_list");
        // ConcurrentHashMap holds no null values, so a null from get after containsKey means
        // updateSettings removed the entry in between. In that case the default is returned and
        // IEnsure records it.
        if (this.mCachedSettings.containsKey("aio_entrance_list")) {
            list = (List) this.mCachedSettings.get("aio_entrance_list");
            if (list == null) {
                list = ((AioConfigDefaultValue) InstanceCache.obtain(AioConfigDefaultValue.class, this.mInstanceCreator)).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null aio_entrance_list");
                }
            }
        } else {
            // With no storage or no stored key, the default list is used and cached like a parsed
            // one.
            if (this.mStorage == null || !this.mStorage.contains("aio_entrance_list")) {
                list = ((AioConfigDefaultValue) InstanceCache.obtain(AioConfigDefaultValue.class, this.mInstanceCreator)).create();
            } else {
                String string = this.mStorage.getString("aio_entrance_list");
                try {
                    // The anonymous TypeToken subclass keeps the generic List<AioConfigItem> type
                    // so Gson builds AioConfigItem elements.
                    list = (List) GSON.fromJson(string, new TypeToken<List<AioConfigItem>>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON falls back to the default and reports the raw string through
                    // IEnsure when that service was found.
                    list = ((AioConfigDefaultValue) InstanceCache.obtain(AioConfigDefaultValue.class, this.mInstanceCreator)).create();
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(e, "gson from json error" + string);
                    }
                    e.printStackTrace();
                }
            }
            // Gson returns null for an empty or null string, and ConcurrentHashMap rejects null
            // values, so only non-null results are cached. A null is returned as is, and storage
            // is parsed again on the next call.
            if (list != null) {
                this.mCachedSettings.put("aio_entrance_list", list);
            }
        }
        return list;
    }

    @Override
    public ALogReportConfigItem alogReportConfigItem() {
        ALogReportConfigItem aLogReportConfigItem;
        this.mExposedManager.markExposed("native_report_alog");
        // Follows the same cache, parse and fallback steps as aioConfigItems, for a single
        // ALogReportConfigItem object.
        if (this.mCachedSettings.containsKey("native_report_alog")) {
            aLogReportConfigItem = (ALogReportConfigItem) this.mCachedSettings.get("native_report_alog");
            if (aLogReportConfigItem == null) {
                aLogReportConfigItem = ((ALogReportConfigDefaultValue) InstanceCache.obtain(ALogReportConfigDefaultValue.class, this.mInstanceCreator)).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null native_report_alog");
                }
            }
        } else {
            if (this.mStorage == null || !this.mStorage.contains("native_report_alog")) {
                aLogReportConfigItem = ((ALogReportConfigDefaultValue) InstanceCache.obtain(ALogReportConfigDefaultValue.class, this.mInstanceCreator)).create();
            } else {
                String string = this.mStorage.getString("native_report_alog");
                try {
                    aLogReportConfigItem = (ALogReportConfigItem) GSON.fromJson(string, new TypeToken<ALogReportConfigItem>() {
                    }.getType());
                } catch (Exception e) {
                    aLogReportConfigItem = ((ALogReportConfigDefaultValue) InstanceCache.obtain(ALogReportConfigDefaultValue.class, this.mInstanceCreator)).create();
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(e, "gson from json error" + string);
                    }
                    e.printStackTrace();
                }
            }
            if (aLogReportConfigItem != null) {
                this.mCachedSettings.put("native_report_alog", aLogReportConfigItem);
            }
        }
        return aLogReportConfigItem;
    }

    @Override
    public boolean isMRCEntranceEnable() {
        this.mExposedManager.markExposed("mrc_enable");
        // Booleans are not cached: each call reads storage, and a missing storage or key gives
        // false, matching defaultBoolean in the interface.
        if (this.mStorage == null || !this.mStorage.contains("mrc_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("mrc_enable");
    }

    @Override
    public boolean isRTCCastEnable() {
        this.mExposedManager.markExposed("cast_rtc_enable");
        if (this.mStorage == null || !this.mStorage.contains("cast_rtc_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("cast_rtc_enable");
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // A null argument means no fresh server data; the branches below decide whether locally
        // cached settings data, read with an empty key, is applied instead.
        if (settingsData == null) {
            // First case, when the stored settings version differs from this class's number. Local
            // data is loaded and the version is saved, except when isUseOneSpForAppSettings is
            // true and no local data exists; then the version stays unsaved and this case runs
            // again next time.
            if (1511178108 != metaInfo.getSettingsVersion("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    if (!this.mExposedManager.isUseOneSpForAppSettings() || settingsData != null) {
                        metaInfo.setSettingsVersion("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings", 1511178108);
                    }
                } catch (Throwable e) {
                    // If isUseOneSpForAppSettings throws, the version is saved only when local
                    // data was found, and the error is reported.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings", 1511178108);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (metaInfo.needUpdate("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings", "")) {
                // Second case: the version matches but MetaInfo reports that an update is needed,
                // so local data is reloaded.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // Third case: when isUseOneSpForAppSettings is true, local data is loaded once and
                // the migration is marked done so later null calls skip it.
                try {
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings()
                            && !metaInfo.isOneSpMigrateDone("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings");
                    }
                } catch (Throwable e) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Only keys present in the JSON are written; absent keys keep their stored values. The
        // JSON-valued settings are stored as raw text and their cache entries removed so the next
        // getter reparses them. The booleans are stored directly.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                if (appSettings.has("aio_entrance_list")) {
                    this.mStorage.putString("aio_entrance_list", appSettings.optString("aio_entrance_list"));
                    this.mCachedSettings.remove("aio_entrance_list");
                }
                if (appSettings.has("native_report_alog")) {
                    this.mStorage.putString("native_report_alog", appSettings.optString("native_report_alog"));
                    this.mCachedSettings.remove("native_report_alog");
                }
                if (appSettings.has("cast_rtc_enable")) {
                    this.mStorage.putBoolean("cast_rtc_enable", JsonUtil.optBoolean(appSettings, "cast_rtc_enable"));
                }
                if (appSettings.has("mrc_enable")) {
                    this.mStorage.putBoolean("mrc_enable", JsonUtil.optBoolean(appSettings, "mrc_enable"));
                }
            }
            // apply commits the batch of writes, and the token is saved only after them and only
            // when data was applied.
            this.mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("connect_settings_com.quasavex.assistantphone.connect.ConnectSettings", settingsData.getToken());
        }
    }
}
