/*
 * Declares the assistant's remote settings as annotated getters under the storage key
 * assistant_settings, and AssistantSettings$$Impl provides the storage-backed reads. Each getter
 * names its JSON key. Boolean getters also name the default returned when that key is absent.
 */
package com.quasavex.assistant.hybrid.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;

import java.util.HashMap;
import java.util.List;

@Settings(storageKey = "assistant_settings")
public interface AssistantSettings extends ISettings {
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(owner = "jordan.hill", desc = "是否开启MRC功能", key = "mrc_enable", defaultBoolean = false)
    boolean enableMrc();
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(owner = "sam.stone", desc = "在线客服入口地区开关", key = "customer_service_region_list")
    List<String> getCustomerServiceRegionList();
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(owner = "casey.brook", desc = "菜单页入口配置", key = "menu_button_config")
    HashMap<String, Boolean> menuButtonConfig();
    /**
     * This default of true is what noManualLoadingUrl returns in the implementation when storage
     * lacks the key.
     */
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(owner = "alex.river", desc = "解决H5重定向问题",
        key = "android_no_manual_loading_url", defaultBoolean = true) boolean noManualLoadingUrl();
}
