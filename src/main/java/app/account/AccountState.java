package app.account;

import app.account.state.RegisterEventListener;

/**
 * Who hears of registration, and whether this login was already announced to the session listener.
 */
public class AccountState {
    public RegisterEventListener registerListener;
    public boolean loginNotified;
}
