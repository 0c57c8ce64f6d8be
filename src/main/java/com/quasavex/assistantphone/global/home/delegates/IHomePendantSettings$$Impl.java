/*
 * Backs the pendant setting with one Storage entry, "home_pandant". The getter marks the key as
 * exposed and reads the stored string. updateSettings copies that entry from a SettingsData's app
 * settings into storage. When updateSettings gets null, MetaInfo's recorded version, its update
 * check and the one-SP migration flag decide whether LocalCache supplies the data instead. After a
 * write, storage is applied and the data's token is recorded against this storage key, so the
 * getter only sees what an earlier update stored.
 */
package com.quasavex.assistantphone.global.home.delegates;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IHomePendantSettings$$Impl implements IHomePendantSettings {

    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(final Class<T> t) {
            return null;
        }
    };
    private static final int VERSION = -1901701696;
    /**
     * May be null; the getter and updateSettings both check it before touching storage.
     */
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    public IHomePendantSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }


    @Override
    public String getHomePendantConfig() {
        // The exposure is recorded on every read, before the lookup, even when no value is stored.
        mExposedManager.markExposed("home_pandant");
        String stickyValue =
                mStorage == null || !mStorage.contains("home_pandant") ? "" : mStorage.getString("home_pandant");
        return stickyValue;
    }


    @Override
    public void updateSettings(final SettingsData value) {
        SettingsData settingsData = value;
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // Only a null argument leads to the local-cache lookup; non-null data goes straight to the
        // write step below.
        if (settingsData == null) {
            boolean needUpdate = false;
            // Taken when the version MetaInfo holds for this key differs from this class's version
            // value; local data is loaded and the version recorded, so a later null call goes to
            // the else branch.
            if (-1901701696
                    != metaInfo.getSettingsVersion("o_settings_home_pendent_com.quasavex.assistantphone.global.home.delegates" +
                    ".IHomePendantSettings")) {
                boolean localSettingsDataExsit = false;
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // The version is recorded unless one-SP mode is on and no local data was
                    // found; then the mismatch stays and the next null call tries the load again.
                    if (mExposedManager.isUseOneSpForAppSettings() && settingsData == null) {
                        localSettingsDataExsit = false;
                    } else {
                        localSettingsDataExsit = true;
                    }
                    if (localSettingsDataExsit) {
                        metaInfo.setSettingsVersion("o_settings_home_pendent_com.quasavex.assistantphone.global.home" +
                                ".delegates.IHomePendantSettings", -1901701696);
                    }

                } catch (Throwable t) {
                    // If the one-SP check throws, the version is still recorded when data was
                    // loaded, and the error goes to IEnsure if that service was found.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("o_settings_home_pendent_com.quasavex.assistantphone.global.home" +
                                ".delegates.IHomePendantSettings", -1901701696);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            } else {
                // With the version current, MetaInfo decides whether this storage key is due for a
                // refresh, and if so the local data is loaded.
                needUpdate = metaInfo.needUpdate("o_settings_home_pendent_com.quasavex.assistantphone.global.home" +
                                ".delegates.IHomePendantSettings",
                        "");
                if (needUpdate) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // Otherwise, in one-SP mode, local data is loaded once for the migration,
                        // and the migration is marked done even if the load returned null, so
                        // later calls skip it.
                        if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() &&
                                !metaInfo.isOneSpMigrateDone("o_settings_home_pendent_com.quasavex.assistantphone" +
                                        ".global.home.delegates.IHomePendantSettings")) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("o_settings_home_pendent_com.quasavex.assistantphone.global" +
                                    ".home.delegates.IHomePendantSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }

        // With no data or no storage nothing is written and the token is left as it was.
        if (settingsData != null && mStorage != null) {
            JSONObject appSettingsJSON = settingsData.getAppSettings();
            // When the key is absent the stored value is kept, but storage is still applied and
            // the token still updated.
            if (appSettingsJSON != null && appSettingsJSON.has("home_pandant")) {
                String setting = appSettingsJSON.optString("home_pandant");
                mStorage.putString("home_pandant", setting);
            }
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("o_settings_home_pendent_com.quasavex.assistantphone.global.home" +
                            ".delegates.IHomePendantSettings",
                    settingsData.getToken());
        }
    }

}
