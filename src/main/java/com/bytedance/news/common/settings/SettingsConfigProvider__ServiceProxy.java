/*
 * Supplies the settings package with the app's own configuration: collectService pairs the
 * SettingsConfigProvider name with SettingsConfigProviderImpl's, and newInstance constructs a new
 * SettingsConfigProviderImpl. Renaming either class means editing the strings too.
 */
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.ss.android.init.tasks.settings.SettingsConfigProviderImpl;

import java.util.Map;

/**
 * Registers the app's SettingsConfigProviderImpl as the settings configuration.
 */
public class SettingsConfigProvider__ServiceProxy implements IServiceProxy<SettingsConfigProvider> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.news.common.settings.SettingsConfigProvider", "com.ss.android.init.tasks.settings.SettingsConfigProviderImpl");
    }

    @Override
    public SettingsConfigProvider newInstance() {
        return new SettingsConfigProviderImpl();
    }
}
