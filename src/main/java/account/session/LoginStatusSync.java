package account.session;

/**
 * Syncs the login status with the server once a day; DayCacheListener records each sync.
 */
public class LoginStatusSync {
}
