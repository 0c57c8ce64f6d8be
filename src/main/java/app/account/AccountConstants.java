package app.account;

/**
 * Fixed values of the account part.
 */
public final class AccountConstants {
    /** The passport host the login talks to (HostConfig names it too). */
    public static final String BASE_URL = "https://api-us.example";

    private AccountConstants() {
    }
}
