// Stand-in for the maker's second settings SDK (settingsx): marks a key as read, in the first settings SDK's record.
package com.bytedance.platform.settingsx.manager;

import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;

public final class ExposedWrapper {
    private ExposedWrapper() {
    }

    public static void markExposed(String key) {
        ExposedManager.getInstance(GlobalConfig.getContext()).markExposed(key);
    }
}
