/*
 * Declares the pendant configuration as an app setting under the o_settings_home_pendent storage
 * key, read as the raw string of its home_pandant entry.
 */
package com.quasavex.assistantphone.global.home.delegates;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "o_settings_home_pendent")
public interface IHomePendantSettings extends ISettings {

    /**
     * desc  获取挂件Json文本
     */
    @AppSettingGetter(key = "home_pandant", desc = "mercury平台运营首页挂件数据", owner = "settings_owner")
    String getHomePendantConfig();
}
