// Stand-in for the maker's settings SDK: a settings interface, told of new data.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData settingsData);
}
