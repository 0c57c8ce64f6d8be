package app.main.listener;

import app.account.state.RegisterEventListener;

/**
 * The main screen's register listener; the account-created event is logged by the register flow.
 */
public final class MainRegisterListener implements RegisterEventListener {
}
