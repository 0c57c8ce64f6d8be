package com.quasavex.assistantphone.usercenter;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

/**
 * Account settings from the settings server: the extra hosts the login token is shared with.
 */
@Settings(storageKey = "account_settings")
public interface AccountSettings extends ISettings {
    @AppSettingGetter(desc = "share login token hosts", key = "share_login_token_list", owner = "account")
    List<String> shareLoginTokenList();
}
