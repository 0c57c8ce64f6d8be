package account.config;

import lib.core.account.CacheEntry;
import lib.core.account.setup.SdkRuntime;

/**
 * The host config the account layer was started with.
 */
public final class ConfigManager {
    private ConfigManager() {
    }

    public static CacheEntry getConfig() {
        return SdkRuntime.getConfig();
    }
}
