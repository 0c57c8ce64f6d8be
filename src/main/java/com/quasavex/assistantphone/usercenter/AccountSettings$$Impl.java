/*
 * Serves one setting, share_login_token_list, and applies updates to it. Reads check an in-memory
 * cache first, then parse the JSON string held in Storage. updateSettings may load local settings
 * data when none is passed, writes the raw string to Storage, and evicts the cached entry so the
 * next read parses the new value. A null Storage makes reads return null and updates stop early.
 */
package com.quasavex.assistantphone.usercenter;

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
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AccountSettings$$Impl implements AccountSettings {
  /**
   * Compared with the version stored in MetaInfo; a mismatch makes updateSettings reload local
   * settings data.
   */
  private static final int VERSION = -874329574;

  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Holds parsed values by setting key; filled by reads and cleared per key by updateSettings.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> type) {
      return null;
    }
  };

  private Storage mStorage;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  public AccountSettings$$Impl(Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  public List<String> shareLoginTokenList() {
    String key = "share_login_token_list";
    // Exposure is marked on every call, including cache hits.
    mExposedManager.markExposed(key);
    List<String> result = null;
    if (mCachedSettings.containsKey(key)) {
      result = (List<String>) mCachedSettings.get(key);
    } else {
      if (mStorage != null && mStorage.contains(key)) {
        String json = mStorage.getString(key);
        // A parse failure is printed and leaves result null.
        try {
          result = GSON.fromJson(json, new TypeToken<List<String>>() {
          }.getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // A ConcurrentHashMap rejects null values, so a missing or failed value is not cached and is
      // retried from Storage on the next call.
      if(result != null){
        mCachedSettings.put(key, result);
      }
    }
    return result;
  }

  @Override
  public void updateSettings(SettingsData data) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // With no data passed in, one of three branches may load local settings data instead.
    if (data == null) {
      int localVersion = metaInfo.getSettingsVersion("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings");
      if (VERSION != localVersion) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // The new version is recorded unless one-SP mode is on and nothing was loaded.
          if (!mExposedManager.isUseOneSpForAppSettings() || data != null) {
            metaInfo.setSettingsVersion("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings", VERSION);
          }
        } catch (Throwable e) {
          // If the mode check throws, the version is recorded only when data was loaded, and the
          // error is reported.
          if (data != null) {
            metaInfo.setSettingsVersion("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else if (metaInfo.needUpdate("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings", "")) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        try {
          // Otherwise, in one-SP mode, local data is loaded once and the migration is then marked
          // done, so later calls skip this step.
          if (data == null && mExposedManager.isUseOneSpForAppSettings()
                  && !metaInfo.isOneSpMigrateDone("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings")
          ) {
            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            metaInfo.setOneSpMigrateDone("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings");
          }
        } catch (Throwable e) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    // With nothing to write, storage and the update token stay unchanged.
    if (data == null || mStorage == null) {
      return;
    }
    JSONObject appSettings = data.getAppSettings();
    if (appSettings != null) {
      if (appSettings.has("share_login_token_list")) {
        // optString on an array value gives its JSON text, e.g. ["a","b"] is stored as that text
        // and parsed back by shareLoginTokenList.
        mStorage.putString("share_login_token_list", appSettings.optString("share_login_token_list"));
        mCachedSettings.remove("share_login_token_list");
      }
    }
    // Applied even when the key was absent, before the update token is recorded.
    mStorage.apply();
    metaInfo.setStorageKeyUpdateToken("account_settings_com.quasavex.assistantphone.usercenter.AccountSettings", data.getToken());
  }
}
