package account.core;

import sdk.account.passport.AccountConfig;

/**
 * The account core's config: the trigger provider the host set at init.
 */
public final class AccountCoreConfig {
    public static AccountConfig provider;

    private AccountCoreConfig() {
    }
}
