/*
 * Declares the settings read through CommonSettings$$Impl under the storage key
 * assistant_settings_common, with one getter per remote key. Annotations tie each getter to its
 * key, a Gson type converter and, for five getters, a default value provider. The implementation
 * mirrors these and falls back to the named provider when a value is missing or unparsable. The
 * three getters without a provider (openInAppH5HostList, sparkOpenBlacklist and
 * sparkCleanHistoryUrlList) can return null.
 */
package com.quasavex.assistant.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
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

/**
 * This storage key prefixes the meta key that CommonSettings$$Impl uses for versions and update
 * tokens.
 */
@Settings(storageKey = "assistant_settings_common")
public interface CommonSettings extends ISettings {

    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "network_bypass_boe", desc = "Boe配置项，防止域名被添加boe后缀",
            owner = "bob.dev")
    @DefaultValueProvider(BoeBypassProvider.class)
    BypassConfig networkBypassBoe();

    /**
     * Uses defaultBoolean instead of a provider, so the implementation returns true when storage
     * lacks the key.
     */
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "android_no_manual_loading_url", desc = "解决H5重定向问题",
            defaultBoolean = true, owner = "carol.dev")
    boolean noManualLoadingUrl();

    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "bridge_auth_domains", desc = "JSB鉴权域名列表",
            owner = "bob.dev")
    @DefaultValueProvider(TrustedDomainProvider.class)
    List<String> bridgeAuthDomains();

    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "app_url_list", desc = "客户端上前端页面入口地址",
            owner = "alice.dev")
    @DefaultValueProvider(UrlItemListProvider.class)
    List<LocalUrlItem> appUrlList();

    /**
     * No default provider: callers get null when the key is absent or its JSON fails to parse.
     */
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "open_in_app_h5_host_list", desc = "在App内打开的Host列表",
            owner = "dave.dev")
    List<HostPathRule> openInAppH5HostList();

    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "spark_open_blacklist", desc = "不能用spark打开的URL列表，用于改造到spark的页面回退到原来打开方式",
            owner = "erin.dev")
    List<UriItem> sparkOpenBlacklist();

    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "spark_clean_history_url_list", desc = "spark容器下需要清理历史的url列表，用于解决某些链接使用了重定向等，导致无法一次返回的问题",
            owner = "erin.dev")
    List<UriItem> sparkCleanHistoryUrlList();

    /**
     * The method name differs from the key my_center_config_v2; storage and updates use the key.
     */
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "my_center_config_v2", desc = "新版本个人中心配置",
            owner = "bob.dev")
    @DefaultValueProvider(DefaultMineItemsProvider.class)
    PersonItems newPersonItems();


    /**
     * BottomNavThemeConfig serves as its own default value provider and is built with its
     * no-argument constructor.
     */
    @TypeConverter(GsonConverter.class)
    @AppSettingGetter(key = "bottom_nav_tab_theme", desc = "底tab图标字色配置",
            owner = "bob.dev")
    @DefaultValueProvider(BottomNavThemeConfig.class)
    BottomNavThemeConfig bottomNavTabThemeConfig();

}
