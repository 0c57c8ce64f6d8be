// Stand-in for the maker's second settings SDK (settingsx): a settings interface, told to drop what it cached.
package com.bytedance.platform.settingsx.api;

public interface ISettings {
    void updateSettings();
}
