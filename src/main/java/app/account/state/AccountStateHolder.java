/*
 * Holds the one process-wide account state in a static field.
 */
package app.account.state;

import app.account.AccountState;

/**
 * The process's one AccountState.
 */
public final class AccountStateHolder {
    /**
     * Created when the class loads; every caller shares this mutable instance.
     */
    public static final AccountState state = new AccountState();

    private AccountStateHolder() {
    }
}
