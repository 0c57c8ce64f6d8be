/*
 * Declares the gaia_permission_settings contract for two settings frameworks at once, with a
 * single getter for the gaia_permission_switch value. Each framework has its own implementation of
 * this interface.
 */
package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import lib.platform.gaia.permission.core.api.setting.PermissionSwitchSettings;
import lib.platform.gaia.permission.core.api.setting.PermissionSwitchSettingsDefault;

@Settings(storageKey = "gaia_permission_settings")
@SettingsX(storageKey = "gaia_permission_settings")
public interface PermissionSettings extends ISettings, com.bytedance.platform.settingsx.api.ISettings {
  /**
   * Both annotation sets map the same key and fall back to PermissionSwitchSettingsDefault. Only
   * the first set names GsonConverter, which matches the Gson parsing in the storage-backed
   * implementation.
   */
  @AppSettingGetter(key = "gaia_permission_switch", owner = "jdoe", desc = "permissions开关")
  @DefaultValueProvider(PermissionSwitchSettingsDefault.class)
  @TypeConverter(GsonConverter.class)
  @com.bytedance.platform.settingsx.annotation.AppSettingGetter(key = "gaia_permission_switch", owner = "jdoe", desc = "permissions开关")
  @com.bytedance.platform.settingsx.annotation.DefaultValueProvider(PermissionSwitchSettingsDefault.class)
  PermissionSwitchSettings getPermissionSettings();
}
