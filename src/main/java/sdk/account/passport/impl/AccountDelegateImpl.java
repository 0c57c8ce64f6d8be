// The account layer: the token layer's delegate, holding the host config.
package sdk.account.passport.impl;

import account.session.AccountDelegate;
import lib.core.account.CacheEntry;

public class AccountDelegateImpl implements AccountDelegate {
    public final CacheEntry hostConfig;

    public AccountDelegateImpl(CacheEntry hostConfig) {
        this.hostConfig = hostConfig;
    }
}
