// Stand-in for the Gecko global manager: no settings are fetched from a server, so none are held.
package com.bytedance.geckox;

import com.bytedance.geckox.settings.model.GlobalConfigSettings;

public class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();
    private GlobalConfigSettings globalSettings;

    public static GeckoGlobalManager inst() {
        return INSTANCE;
    }

    public GlobalConfigSettings getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(GlobalConfigSettings settings) {
        globalSettings = settings;
    }
}
