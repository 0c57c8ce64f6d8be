package app.account.state;

/**
 * Hears that a new account was created.
 */
public interface RegisterEventListener {
}
