// Stand-in for the maker's second settings SDK (settingsx): moves stored values into its own store; the stand-in has none (see SettingsManager.isBlack), so nothing moves.
package com.bytedance.platform.settingsx.manager;

public final class MigrationHelper {
    private MigrationHelper() {
    }

    public static void migrationV2Async(String storageKey, Class<?> settingsClass) {
    }
}
