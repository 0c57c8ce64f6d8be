// The account layer: the session listener the token layer is given.
package lib.core.account.setup;

import account.session.AccountSession;
import lib.core.account.CacheEntry;

public class AccountEventListener implements AccountSession.SessionListener {
    public final CacheEntry config;

    public AccountEventListener(CacheEntry config) {
        this.config = config;
    }
}
