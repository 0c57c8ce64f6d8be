/*
 * Serves a fixed set of app settings from a key-value Storage, decoding stored JSON strings with
 * Gson on first read and memoizing the decoded object per key in mCachedSettings. Each getter
 * marks its key as exposed and then takes the first of these that applies: the memo, a default
 * provider when storage lacks the key, or the parsed stored string. If parsing fails, a getter
 * falls back to its default. updateSettings writes raw values from a SettingsData payload into
 * storage and evicts the matching memo entries, so the next getter call parses the new value. The
 * boolean noManualLoadingUrl is read straight from storage on every call and never memoized.
 */
package com.quasavex.assistant.settings;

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
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig;

import app.config.bundled.BoeBypassProvider;
import app.config.bundled.TrustedDomainProvider;
import app.config.bundled.LocalUrlItem;
import app.config.bundled.UrlItemListProvider;
import app.config.bundled.BypassConfig;
import app.config.bundled.DefaultMineItemsProvider;
import app.config.bundled.HostPathRule;
import app.config.bundled.PersonItems;
import app.config.bundled.UriItem;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements CommonSettings; each instance is bound to one Storage and keeps its own memo.
 */
public class CommonSettings$$Impl implements CommonSettings {
    /**
     * Compared in updateSettings with the version stored in the meta info; a mismatch makes it
     * pull local settings data and then record this value as the new version.
     */
    private static final int VERSION = 1889997973;
    /**
     * May be null; the getters then serve defaults, or null for keys without a default, and
     * updateSettings writes nothing.
     */
    private Storage mStorage;
    /**
     * Looked up once from ServiceManager and may be null, so every report call is guarded; it
     * receives null memo entries, Gson parse failures and errors thrown by
     * isUseOneSpForAppSettings.
     */
    private IEnsure iEnsure;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds decoded objects keyed by setting key; an entry lives until updateSettings writes a new
     * value for that key. The getters never put null here, since each put is guarded by a null
     * check.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Notified by every getter with its key before the value is resolved, whether or not the read
     * hits the memo.
     */
    private ExposedManager mExposedManager;
    /**
     * Builds the default-value provider classes passed to InstanceCache.obtain; each getter with a
     * default passes its own provider class, e.g. appUrlList passes UrlItemListProvider.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == BoeBypassProvider.class) {
                return (T) new BoeBypassProvider();
            } else if (cls == TrustedDomainProvider.class) {
                return (T) new TrustedDomainProvider();
            } else if (cls == UrlItemListProvider.class) {
                return (T) new UrlItemListProvider();
            } else if (cls == DefaultMineItemsProvider.class) {
                return (T) new DefaultMineItemsProvider();
            } else if(cls== BottomNavThemeConfig.class) {
                return(T) new BottomNavThemeConfig();
            } else {
                // Any class other than the five listed yields null.
                return null;
            }
        }
    };

    /**
     * Storage may be null; the exposure manager is bound to the global context and the IEnsure
     * service is optional.
     */
    public CommonSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = (IEnsure) ServiceManager.getService(IEnsure.class);
    }

    /**
     * Resolves app_url_list, stored as JSON text such as [{...},{...}], into LocalUrlItem objects.
     * A memo hit returns the same list object on every call until updateSettings evicts it.
     */
    @Override
    public List<LocalUrlItem> appUrlList() {
        mExposedManager.markExposed("app_url_list");
        List<LocalUrlItem> list;
        // Checked first, so a memoized value wins over storage.
        if (mCachedSettings.containsKey("app_url_list")) {
            list = (List) mCachedSettings.get("app_url_list");
            // ConcurrentHashMap holds no null values, so a null here only follows a removal by
            // updateSettings on another thread between containsKey and get. The fresh default is
            // returned without being memoized, and the case is reported.
            if (list == null) {
                list = InstanceCache.obtain(UrlItemListProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null app_url_list");
                }
            }

        } else if (mStorage == null || !mStorage.contains("app_url_list")) {
            // Reached when storage is null or lacks the key; the default is memoized only if the
            // provider returned non-null.
            list = InstanceCache.obtain(UrlItemListProvider.class, mInstanceCreator).create();
            if (list != null) {
                mCachedSettings.put("app_url_list", list);
            }

        } else {
            // The raw string is also appended to the failure report, so the unparsable payload is
            // visible there.
            String string = mStorage.getString("app_url_list");
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // LocalUrlItem elements rather than maps.
                list = (List) GSON.fromJson(string, new TypeToken<List<LocalUrlItem>>() {}.getType());
            } catch (Exception e) {
                // On a parse failure the provider default is used; it is memoized below, so the
                // same stored string is not parsed again until updateSettings replaces it.
                list = InstanceCache.obtain(UrlItemListProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                }
                e.printStackTrace();

            }
            // Gson returns null for an empty string or the JSON literal null; such a result is
            // returned without memoizing, so the next call parses again.
            if (list != null) {
                mCachedSettings.put("app_url_list", list);
            }
        }
        return list;
    }

    /**
     * Same flow as appUrlList for bottom_nav_tab_theme. BottomNavThemeConfig itself supplies the
     * default when the key is absent or its JSON fails to parse.
     */
    @Override
    public BottomNavThemeConfig bottomNavTabThemeConfig() {
        mExposedManager.markExposed("bottom_nav_tab_theme");
        BottomNavThemeConfig bottomNavThemeConfig;
        if (mCachedSettings.containsKey("bottom_nav_tab_theme")) {
            bottomNavThemeConfig = (BottomNavThemeConfig) mCachedSettings.get("bottom_nav_tab_theme");
            if (bottomNavThemeConfig == null) {
                bottomNavThemeConfig = InstanceCache.obtain(BottomNavThemeConfig.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null bottom_nav_tab_theme");
                }
            }

        } else if (mStorage == null || !mStorage.contains("bottom_nav_tab_theme")) {
            bottomNavThemeConfig = InstanceCache.obtain(BottomNavThemeConfig.class, mInstanceCreator).create();
            if (bottomNavThemeConfig != null) {
                mCachedSettings.put("bottom_nav_tab_theme", bottomNavThemeConfig);
            }

        } else {
            String string = mStorage.getString("bottom_nav_tab_theme");
            try {
                bottomNavThemeConfig = (BottomNavThemeConfig) GSON.fromJson(string, new TypeToken<BottomNavThemeConfig>() {}.getType());
            } catch (Exception e) {
                bottomNavThemeConfig =  InstanceCache.obtain(BottomNavThemeConfig.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                }
                e.printStackTrace();

            }
            if (bottomNavThemeConfig != null) {
                mCachedSettings.put("bottom_nav_tab_theme", bottomNavThemeConfig);
            }
        }
        return bottomNavThemeConfig;
    }

    /**
     * Same flow for bridge_auth_domains, decoding a JSON array of strings; e.g. ["a","b"] becomes
     * a two-element list. TrustedDomainProvider supplies the default.
     */
    @Override
    public List<String> bridgeAuthDomains() {
        mExposedManager.markExposed("bridge_auth_domains");
        List<String> list;
        if (mCachedSettings.containsKey("bridge_auth_domains")) {
            list = (List) mCachedSettings.get("bridge_auth_domains");
            if (list == null) {
                list = InstanceCache.obtain(TrustedDomainProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null bridge_auth_domains");
                }
            }

        } else if (mStorage == null || !mStorage.contains("bridge_auth_domains")) {
            list = InstanceCache.obtain(TrustedDomainProvider.class, mInstanceCreator).create();
            if (list != null) {
                mCachedSettings.put("bridge_auth_domains", list);
            }

        } else {
            String string = mStorage.getString("bridge_auth_domains");
            try {
                list = (List) GSON.fromJson(string, new TypeToken<List<String>>() {}.getType());
            } catch (Exception e) {
                list = InstanceCache.obtain(TrustedDomainProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                }
                e.printStackTrace();

            }
            if (list != null) {
                mCachedSettings.put("bridge_auth_domains", list);
            }
        }
        return list;
    }

    /**
     * Same flow for network_bypass_boe, decoded into a BypassConfig with BoeBypassProvider as the
     * default.
     */
    @Override
    public BypassConfig networkBypassBoe() {
        mExposedManager.markExposed("network_bypass_boe");
        BypassConfig bypassConfig;
        if (mCachedSettings.containsKey("network_bypass_boe")) {
            bypassConfig = (BypassConfig) mCachedSettings.get("network_bypass_boe");
            if (bypassConfig == null) {
                bypassConfig = InstanceCache.obtain(BoeBypassProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null network_bypass_boe");
                }
            }

        } else if (mStorage == null || !mStorage.contains("network_bypass_boe")) {
            bypassConfig = InstanceCache.obtain(BoeBypassProvider.class, mInstanceCreator).create();
            if (bypassConfig != null) {
                mCachedSettings.put("network_bypass_boe", bypassConfig);
            }

        } else {
            String string = mStorage.getString("network_bypass_boe");
            try {
                bypassConfig = (BypassConfig) GSON.fromJson(string, new TypeToken<BypassConfig>() {}.getType());
            } catch (Exception e) {
                bypassConfig = InstanceCache.obtain(BoeBypassProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                }
                e.printStackTrace();

            }
            if (bypassConfig != null) {
                mCachedSettings.put("network_bypass_boe", bypassConfig);
            }
        }
        return bypassConfig;
    }

    /**
     * The getter name differs from its key: it reads my_center_config_v2, decoded into PersonItems
     * with DefaultMineItemsProvider as the default.
     */
    @Override
    public PersonItems newPersonItems() {
        mExposedManager.markExposed("my_center_config_v2");
        PersonItems personItems;
        if (mCachedSettings.containsKey("my_center_config_v2")) {
            personItems = (PersonItems) mCachedSettings.get("my_center_config_v2");
            if (personItems == null) {
                personItems = InstanceCache.obtain(DefaultMineItemsProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null my_center_config_v2");
                }
            }

        } else if (mStorage == null || !mStorage.contains("my_center_config_v2")) {
            personItems = InstanceCache.obtain(DefaultMineItemsProvider.class, mInstanceCreator).create();
            if (personItems != null) {
                mCachedSettings.put("my_center_config_v2", personItems);
            }

        } else {
            String string = mStorage.getString("my_center_config_v2");
            try {
                personItems = (PersonItems) GSON.fromJson(string, new TypeToken<PersonItems>() {}.getType());
            } catch (Exception e) {
                personItems = InstanceCache.obtain(DefaultMineItemsProvider.class, mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere(e, "gson from json error" + string);
                }
                e.printStackTrace();

            }
            if (personItems != null) {
                mCachedSettings.put("my_center_config_v2", personItems);
            }
        }
        return personItems;
    }

    /**
     * Not memoized, so storage is consulted on each call. A missing key or null storage yields
     * true, matching the interface's defaultBoolean.
     */
    @Override
    public boolean noManualLoadingUrl() {
        mExposedManager.markExposed("android_no_manual_loading_url");
        if (mStorage == null || !mStorage.contains("android_no_manual_loading_url")) {
            return true;
        }
        // Written by updateSettings through putBoolean, so the value is read back as a boolean
        // rather than parsed.
        return mStorage.getBoolean("android_no_manual_loading_url");
    }

    /**
     * Has no default provider. A missing key or unparsable JSON returns null and nothing is
     * memoized, so such calls check storage again each time, and callers must handle null. A memo
     * hit is returned directly, with no null reporting.
     */
    @Override
    public List<HostPathRule> openInAppH5HostList() {
        mExposedManager.markExposed("open_in_app_h5_host_list");
        List<HostPathRule> list;
        if (mCachedSettings.containsKey("open_in_app_h5_host_list")) {
            list = (List) mCachedSettings.get("open_in_app_h5_host_list");

        } else if (mStorage == null || !mStorage.contains("open_in_app_h5_host_list")) {
            // Reached when storage is null or lacks the key.
            list = null;

        } else {
            String string = mStorage.getString("open_in_app_h5_host_list");
            try {
                list = (List) GSON.fromJson(string, new TypeToken<List<HostPathRule>>() {}.getType());
            } catch (Exception e) {
                // Unlike the getters with defaults, a parse failure here is only printed and not
                // reported to IEnsure.
                list = null;
                e.printStackTrace();

            }
            if (list != null) {
                mCachedSettings.put("open_in_app_h5_host_list", list);
            }
        }
        return list;
    }

    /**
     * Same null-returning flow as openInAppH5HostList for spark_open_blacklist, decoding UriItem
     * elements.
     */
    @Override
    public List<UriItem> sparkOpenBlacklist() {
        mExposedManager.markExposed("spark_open_blacklist");
        List<UriItem> list;
        if (mCachedSettings.containsKey("spark_open_blacklist")) {
            list = (List) mCachedSettings.get("spark_open_blacklist");

        } else if (mStorage == null || !mStorage.contains("spark_open_blacklist")) {
            list = null;

        } else {
            String string = mStorage.getString("spark_open_blacklist");
            try {
                list = (List) GSON.fromJson(string, new TypeToken<List<UriItem>>() {}.getType());
            } catch (Exception e) {
                list = null;
                e.printStackTrace();

            }
            if (list != null) {
                mCachedSettings.put("spark_open_blacklist", list);
            }
        }
        return list;
    }

    /**
     * Same null-returning flow for spark_clean_history_url_list. It shares the UriItem element
     * type with sparkOpenBlacklist but keeps its own key and memo entry.
     */
    @Override
    public List<UriItem> sparkCleanHistoryUrlList() {
        mExposedManager.markExposed("spark_clean_history_url_list");
        List<UriItem> list;
        if (mCachedSettings.containsKey("spark_clean_history_url_list")) {
            list = (List) mCachedSettings.get("spark_clean_history_url_list");

        } else if (mStorage == null || !mStorage.contains("spark_clean_history_url_list")) {
            list = null;

        } else {
            String string = mStorage.getString("spark_clean_history_url_list");
            try {
                list = (List) GSON.fromJson(string, new TypeToken<List<UriItem>>() {}.getType());
            } catch (Exception e) {
                list = null;
                e.printStackTrace();
            }
            if (list != null) {
                mCachedSettings.put("spark_clean_history_url_list", list);
            }
        }
        return list;
    }

    /**
     * A null argument means no fresh payload, so the method may load locally cached settings data
     * instead. A non-null result from either source is copied into storage, and all writes are
     * committed by the single apply() call at the end.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            // A stored version different from VERSION, e.g. when none has been recorded yet,
            // forces a reload from the local cache.
            if (VERSION != instance.getSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // The new version is recorded unless single-storage mode is on and no local
                    // data was found; in that case the version stays unequal, so a later call
                    // retries the reload.
                    if (!this.mExposedManager.isUseOneSpForAppSettings() || settingsData != null) {
                        instance.setSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", VERSION);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is recorded only when data was found,
                    // and the error is reported.
                    if (settingsData != null) {
                        instance.setSettingsVersion("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (instance.needUpdate("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", "")) {
                // The version matches, but the meta info asks for an update under the empty key,
                // so local data is reloaded.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // Otherwise, in single-storage mode, a one-time migration loads local data and
                    // flags itself done, so later calls skip this load.
                    if (settingsData == null && this.mExposedManager.isUseOneSpForAppSettings() && !instance.isOneSpMigrateDone("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        instance.setOneSpMigrateDone("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Nothing is written and no token is recorded when there is no data or no storage.
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            if (appSettings != null) {
                // Only keys present in the payload are touched; absent keys keep their stored
                // values. optString turns a JSON array or object value into its JSON text, which
                // the getter later parses with Gson. Removing the memo entry forces that parse on
                // the next read.
                if (appSettings.has("network_bypass_boe")) {
                    this.mStorage.putString("network_bypass_boe", appSettings.optString("network_bypass_boe"));
                    this.mCachedSettings.remove("network_bypass_boe");
                }
                // Stored as a boolean and not evicted from mCachedSettings, because
                // noManualLoadingUrl never memoizes.
                if (appSettings.has("android_no_manual_loading_url")) {
                    this.mStorage.putBoolean("android_no_manual_loading_url", JsonUtil.optBoolean(appSettings, "android_no_manual_loading_url"));
                }
                if (appSettings.has("bridge_auth_domains")) {
                    this.mStorage.putString("bridge_auth_domains", appSettings.optString("bridge_auth_domains"));
                    this.mCachedSettings.remove("bridge_auth_domains");
                }
                if (appSettings.has("app_url_list")) {
                    this.mStorage.putString("app_url_list", appSettings.optString("app_url_list"));
                    this.mCachedSettings.remove("app_url_list");
                }
                if (appSettings.has("open_in_app_h5_host_list")) {
                    this.mStorage.putString("open_in_app_h5_host_list", appSettings.optString("open_in_app_h5_host_list"));
                    this.mCachedSettings.remove("open_in_app_h5_host_list");
                }
                if (appSettings.has("spark_open_blacklist")) {
                    this.mStorage.putString("spark_open_blacklist", appSettings.optString("spark_open_blacklist"));
                    this.mCachedSettings.remove("spark_open_blacklist");
                }
                if (appSettings.has("spark_clean_history_url_list")) {
                    this.mStorage.putString("spark_clean_history_url_list", appSettings.optString("spark_clean_history_url_list"));
                    this.mCachedSettings.remove("spark_clean_history_url_list");
                }
                if (appSettings.has("my_center_config_v2")) {
                    this.mStorage.putString("my_center_config_v2", appSettings.optString("my_center_config_v2"));
                    this.mCachedSettings.remove("my_center_config_v2");
                }
                if (appSettings.has("bottom_nav_tab_theme")) {
                    this.mStorage.putString("bottom_nav_tab_theme", appSettings.optString("bottom_nav_tab_theme"));
                    this.mCachedSettings.remove("bottom_nav_tab_theme");
                }
            }
            // Commits all the puts above together before the update token is recorded.
            this.mStorage.apply();
            // Records the payload's token under the same meta key used for the version checks
            // above.
            instance.setStorageKeyUpdateToken("assistant_settings_common_com.quasavex.assistant.settings.CommonSettings", settingsData.getToken());
        }
    }
}
