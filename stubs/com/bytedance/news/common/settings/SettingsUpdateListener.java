// Stand-in for the maker's settings SDK: told when new settings arrive.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData settingsData);
}
