package app.account;

import app.account.state.RegisterEventListener;
import app.main.LoginStateListener;

/**
 * Who hears of login and registration, and whether this login was already announced.
 */
public class AccountState {
    public LoginStateListener loginStateListener;
    public RegisterEventListener registerListener;
    public boolean loginNotified;
}
