/*
 * Supplies the settings framework with its configuration, building a new SettingsConfig or
 * SettingsLazyConfig on every call from the application and the registered AppInfoProvider.
 */
package com.ss.android.init.tasks.settings;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.SettingsLazyConfig;
import com.bytedance.news.common.settings.internal.ToolUtils;

import app.settings.SettingsRequester;
import app.settings.SettingsLogImpl;

@StabilityInferred(parameters = 0)
public final class SettingsConfigProviderImpl implements SettingsConfigProvider {

  private final String _TAG = "SettingsConfigProviderI";

  @Override
  public SettingsConfig getConfig() {
    Logger.i(_TAG,"getConfig1");
    // The main-process flag is computed again on each call rather than cached.
    boolean isMainProcess = ToolUtils.isMainProcess(LaunchApplication.sApplication);

    // AppInfoProvider must already be registered; a null result makes getUpdateVersionCode below
    // throw NullPointerException.
    AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

    SettingsConfig config = new SettingsConfig.Builder()
      .context(LaunchApplication.sApplication)
      .requestService(new SettingsRequester())
      .settingsLogService(new SettingsLogImpl())
      .isMainProcess(isMainProcess)
      .updateVersionCode(appInfoProvider.getUpdateVersionCode())
      .build();

    return  config;
  }

  @Override
  public SettingsLazyConfig getLazyConfig() {
    // The lazy config carries only the update version code, with the same provider lookup and the
    // same null precondition as getConfig.
    AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

    SettingsLazyConfig config = new SettingsLazyConfig.Builder()
      .updateVersionCode(appInfoProvider.getUpdateVersionCode())
      .build();

    return config;
  }

}
