package app.pay.sdk.login;

/**
 * Handed to the host's login by the cashier page that asked for it.
 */
public interface LoginCallback {
}
