// Stand-in for the maker's second settings SDK (settingsx): it keeps no store of its own, so every key is "black", served by the first settings SDK (com.bytedance.news.common.settings).
package com.bytedance.platform.settingsx.manager;

public final class SettingsManager {
    private SettingsManager() {
    }

    public static boolean isBlack(String key) {
        return true;
    }
}
