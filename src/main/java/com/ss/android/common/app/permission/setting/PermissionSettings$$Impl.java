/*
 * Serves the gaia_permission_switch setting from a string Storage, with an in-memory cache in
 * front of it. getPermissionSettings returns the cached object if there is one. Otherwise it
 * parses the stored JSON with Gson, uses a PermissionSwitchSettingsDefault instance when the key
 * is missing or the JSON is bad, and caches the result. updateSettings(SettingsData) writes fresh
 * JSON for the key and removes the cached object, so the next read parses the new value. When it
 * gets no data, it may load local settings data, depending on the recorded version, on whether an
 * update is due and on the one-SP migration state.
 */
package com.ss.android.common.app.permission.setting;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lib.platform.gaia.permission.core.api.setting.PermissionSwitchSettings;
import lib.platform.gaia.permission.core.api.setting.PermissionSwitchSettingsDefault;

import app.util.AppUtils2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PermissionSettings$$Impl implements PermissionSettings {
  
  /**
   * Compared with the version MetaInfo records for this settings name; a mismatch makes
   * updateSettings reload local settings data and then record this value.
   */
  private static final int VERSION = -183004137;

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Holds the parsed object for each key, so Gson runs once per key until updateSettings removes
   * that key.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private Storage mStorage;
  
  private ExposedManager mExposedManager;
  
  private static final Gson GSON =  new Gson();

  private IEnsure iEnsure;

  /**
   * Builds a default only for PermissionSwitchSettingsDefault; any other class yields null.
   * InstanceCache.obtain uses it to make the fallback instances below.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {


    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> classType) {
      if (classType == PermissionSwitchSettingsDefault.class) {
        return (T) new PermissionSwitchSettingsDefault();
      }
      return null;
    }
  };

  /**
   * Storage may be null; every read and write below checks it, and reads then fall back to the
   * default.
   */
  public PermissionSettings$$Impl(Storage storage){
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = IEnsureWrapper.getInstance();
  }
  
  
  

  
  @Override
  @Nullable
  public PermissionSwitchSettings getPermissionSettings() {
    mExposedManager.markExposed("gaia_permission_switch");
    // Reports this read with the key, the settings using time and the current thread name, but
    // only when the exposure manager asks for it and an IEnsure instance exists.
    if (ExposedManager.needsReporting("gaia_permission_switch") && iEnsure != null) {
      HashMap<String, String> categorys = AppUtils2.singletonMap("settings_key", "gaia_permission_switch");
      categorys.put("settings_time", String.valueOf(ExposedManager.getSettingsUsingTime()));
      categorys.put("settings_thread_name", Thread.currentThread().getName());

      iEnsure.ensureNotReachHere("get settings key = gaia_permission_switch", categorys);
    }
    
    if (mCachedSettings.containsKey("gaia_permission_switch")) {
      PermissionSwitchSettings value = (PermissionSwitchSettings) mCachedSettings.get("gaia_permission_switch");
      // ConcurrentHashMap holds no null values, so null here means another thread removed the
      // entry between containsKey and get; the caller still gets a default.
      if (value == null) {
        value = InstanceCache.obtain(PermissionSwitchSettingsDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null gaia_permission_switch");
        }
      }
      return value;
    }
    else {
      long getTime = System.currentTimeMillis();
      PermissionSwitchSettings value = null;
      if (mStorage != null && mStorage.contains("gaia_permission_switch")) {
        String jsonValue = mStorage.getString("gaia_permission_switch");
        try {
          // The anonymous TypeToken gives Gson the target type PermissionSwitchSettings.
          value = GSON.fromJson(jsonValue, new TypeToken<PermissionSwitchSettings>(){}.getType());
        } catch (Exception e) {
          // This default falls through and is cached below like a parsed value, so the bad JSON is
          // not parsed again until updateSettings removes the entry.
          value = InstanceCache.obtain(PermissionSwitchSettingsDefault.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + jsonValue);
          }
          e.printStackTrace();
        }
      }
      else {
        value = InstanceCache.obtain(PermissionSwitchSettingsDefault.class, mInstanceCreator).create();
      }
      // Gson returns null for a null or empty string. Such a result is replaced by a default that
      // is not cached, so the next call reads storage again.
      if (value != null) {
        mCachedSettings.put("gaia_permission_switch", value);
      }
      else {
        value = InstanceCache.obtain(PermissionSwitchSettingsDefault.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = gaia_permission_switch");
        }
      }
      // Records how long the uncached path took, measured from getTime; reads served from the
      // cache are not timed.
      SettingsXMonitor.monitorDuration("gaia_permission_switch", 0, 1, getTime);
      return value;
    }
    
  }
  

  /**
   * Does nothing here; only the overload that takes SettingsData changes state.
   */
  @Override
  public void updateSettings() {
  }

  @Override
  public void updateSettings(com.bytedance.news.common.settings.api.SettingsData settingsData) {
    SettingsData data = settingsData;
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // Without passed data, fall back to the locally cached settings when needed
    if (data == null) {
      // With the version changed, local data is loaded and VERSION recorded. The one exception is
      // one-SP mode with no local data: then the version stays unrecorded and the load is retried
      // on a later call.
      if (VERSION != metaInfo.getSettingsVersion("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings")) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          if (!(ExposedManager.isUseOneSpForAppSettingsStatic() && data == null)) {
            metaInfo.setSettingsVersion("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // If the one-SP check throws, the version is recorded only when local data was found.
          if (data != null) {
            metaInfo.setSettingsVersion("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
          }
        }
      } else if (metaInfo.needUpdate("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings", "")) {
        data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        // In one-SP mode, local data is loaded once and the migration is then marked done, so
        // later calls skip this load.
        try {
          if(ExposedManager.isUseOneSpForAppSettingsStatic()){
            if (!metaInfo.isOneSpMigrateDone("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings")) {
              data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
              metaInfo.setOneSpMigrateDone("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings");
            }
          }
        } catch (Throwable throwable) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
          }
        }
      }
    }


    // Without data or storage, nothing is written and no token is recorded.
    if (data != null && mStorage != null) {
      JSONObject root = data.getAppSettings();
      // The stored JSON and cached object change only when the payload has the key; apply and the
      // update token still run when it does not.
      if (root != null && root.has("gaia_permission_switch")) {
        mStorage.putString("gaia_permission_switch", root.optString("gaia_permission_switch"));
        mCachedSettings.remove("gaia_permission_switch");
      }
      
      mStorage.apply();
      metaInfo.setStorageKeyUpdateToken("gaia_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings", data.getToken());
    }
  }
}
