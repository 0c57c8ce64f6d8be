package account.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and clears the session token kept in TokenState's store.
 */
public final class TokenManager {
    public static final TokenManager INSTANCE = new TokenManager();
    /** When set, getToken answers from memory instead of the store. */
    public static boolean useCachedToken;

    public String cachedToken;
    public SharedPreferences tokenStore;

    private TokenManager() {
        Context context = AccountSession.getContext();
        if (context != null) {
            tokenStore = context.getSharedPreferences(TokenState.STORE, Context.MODE_PRIVATE);
            cachedToken = tokenStore.getString("X-Tt-Token", "");
        }
    }

    public void clearToken() {
        cachedToken = "";
        if (tokenStore != null) {
            tokenStore.edit().remove("X-Tt-Token").apply();
        }
        TokenState state = TokenState.instance;
        if (state != null) {
            state.token = "";
        }
    }
}
