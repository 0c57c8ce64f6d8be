/*
 * Declares the four app settings stored under connect_settings, with their JSON keys and defaults;
 * ConnectSettings$$Impl in this package answers each getter from storage.
 */
package com.quasavex.assistantphone.connect;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.quasavex.assistantphone.connect.bean.ALogReportConfigDefaultValue;
import com.quasavex.assistantphone.connect.bean.ALogReportConfigItem;
import com.quasavex.assistantphone.connect.bean.AioConfigDefaultValue;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;

import java.util.List;

@Settings(storageKey = "connect_settings")
public interface ConnectSettings extends ISettings {
    /**
     * Stored as raw JSON text and parsed with Gson into the list on first read, then cached.
     * AioConfigDefaultValue supplies the value when the key is missing or unparsable.
     */
    @AppSettingGetter(desc = "一体机功能入口", key = "aio_entrance_list", owner = "owner_alpha")
    @DefaultValueProvider(AioConfigDefaultValue.class)
    @TypeConverter(GsonConverter.class)
    List<AioConfigItem> aioConfigItems();

    @AppSettingGetter(desc = "主动上报日志功能的配置", key = "native_report_alog", owner = "owner_beta")
    @DefaultValueProvider(ALogReportConfigDefaultValue.class)
    @TypeConverter(GsonConverter.class)
    ALogReportConfigItem alogReportConfigItem();

    /**
     * Not cached: every call reads storage, and false is returned when there is no storage or no
     * stored key.
     */
    @AppSettingGetter(defaultBoolean = false, desc = "MRC 入口", key = "mrc_enable", owner = "owner_gamma")
    @TypeConverter(GsonConverter.class)
    boolean isMRCEntranceEnable();

    @AppSettingGetter(defaultBoolean = false, desc = "Rtc投屏入口", key = "cast_rtc_enable", owner = "owner_delta")
    @TypeConverter(GsonConverter.class)
    boolean isRTCCastEnable();
}
