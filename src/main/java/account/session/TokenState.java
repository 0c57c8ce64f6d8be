package account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import lib.core.account.token.TokenShareConfig;

/**
 * The session token (X-Tt-Token) of the process and the hosts it is sent to. The token is kept in
 * the "token_shared_preference" store, where the sign-in writes it.
 */
public class TokenState {
    public static final String STORE = "token_shared_preference";
    public static volatile TokenState instance;
    /** When set, the token is read from memory; otherwise from the store on each request. */
    public static boolean enabled;

    public final TokenShareConfig shareConfig;
    public final SharedPreferences store;
    public String token;
    public boolean started;
    public boolean needRefresh;
    public boolean checked;
    public boolean tokenLostReported;
    public boolean tokenExpected;

    public TokenState(Context context, TokenShareConfig shareConfig) {
        this.shareConfig = shareConfig;
        this.store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        this.token = store.getString("X-Tt-Token", "");
        this.tokenExpected = !token.isEmpty();
    }

    /** True when the url's host is one the token is shared with. */
    public boolean isTokenDomain(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return shareConfig != null && shareConfig.covers(host);
    }
}
