// The account layer: holds the host's account event hook.
package lib.core.account.setup;

import lib.core.account.setup.event.EventListener;

public class AccountEventHub {
    private static final AccountEventHub sInstance = new AccountEventHub();
    public EventListener listener;

    public static AccountEventHub getInstance() {
        return sInstance;
    }
}
