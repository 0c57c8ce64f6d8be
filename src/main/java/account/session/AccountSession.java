/*
 * Static session hub for account requests: it builds the header map attached to outgoing requests,
 * reports telemetry events for missing tokens or tokenless hosts, and reaches the host context,
 * login state and request transport through the static delegate. All state is static and shared by
 * every caller. The delegate must be set before the context, login, request and network helpers
 * can return real results, and buildHeaders returns null until initialized is true.
 */
package account.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.CommonRequestImpl;

import sdk.account.passport.AccountConfig;
import sdk.account.passport.impl.AccountDelegateImpl;
import sdk.account.passport.impl.CommonRequestCallback;
import sdk.account.passport.impl.LogSink;
import app.account.login.HostConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class AccountSession {
    /**
     * Volatile so that a flag set on one thread is seen by request threads calling buildHeaders.
     */
    public static volatile boolean initialized;
    public static AccountDelegate delegate;
    public static AccountSession.SessionListener listener;
    public static AccountSession.LogListener logListener;
    public static AccountConfig config;
    public static Set<String> tokenDomains = Collections.synchronizedSet(new HashSet<>());
    /**
     * Plain list read by buildHeaders; each provider's headers are merged after the token headers.
     */
    public static List<EntryStore> headerProviders = new ArrayList<>();
    public static boolean started = false;

    /**
     * Returns null when not initialized. For a URL in a token domain it adds the token (the
     * in-memory value when enabled, otherwise the persisted one) and two SDK version headers. For
     * other URLs it only reports the host. Provider headers are then merged on top, so the map is
     * non-null whenever initialized and providers exist.
     */
    public static Map<String, String> buildHeaders(String url) {
        HashMap<String, String> headerMap = null;
        if (initialized) {
            TokenState tokenState = TokenState.instance;
            Objects.requireNonNull(tokenState);
            TokenState current = TokenState.instance;
            if (current != null) {
                if (current.isTokenDomain(url)) {
                    TokenState domainState = TokenState.instance;
                    Objects.requireNonNull(domainState);
                    if (url != null) {
                        Objects.requireNonNull(domainState.shareConfig);
                    }
                    headerMap = new HashMap<>();
                    String storedToken = "";
                    boolean reportLost = true;
                    // When enabled, a token is added only if the in-memory token is non-empty;
                    // passport URLs always flag a refresh, while other URLs flag one only when
                    // logged out and always mark the state as checked.
                    if (TokenState.enabled) {
                        if (!TextUtils.isEmpty(TokenState.instance.token)) {
                            TokenState state = TokenState.instance;
                            headerMap.put("X-Tt-Token", TokenState.enabled ? state.token : state.store.getString("X-Tt-Token", ""));
                        }

                        if (url.contains("passport")) {
                            tokenState.needRefresh = true;
                        } else {
                            if (!isLogin()) {
                                tokenState.needRefresh = true;
                            }
                            tokenState.checked = true;
                        }
                    } else {
                        // When disabled, the token is read from the persisted store; an empty
                        // stored value adds no header.
                        TokenState state = TokenState.instance;
                        if (state != null) {
                            storedToken = state.store.getString("X-Tt-Token", "");
                        }
                        if (!TextUtils.isEmpty(storedToken)) {
                            headerMap.put("X-Tt-Token", storedToken);
                        }
                    }

                    Objects.requireNonNull(TokenState.instance);
                    headerMap.put("sdk-version", "2");
                    headerMap.put("passport-sdk-version", String.valueOf(3083638));

                    // Report a missing token once, when a token is expected but empty or pending change.
                    TokenState state = TokenState.instance;
                    Objects.requireNonNull(state);
                    // The lost-token event fires only if enabled, not already reported, a token is
                    // expected, and the token is empty or the placeholder "change.token". Example:
                    // enabled, expected, token "change.token", not yet reported, so the flag is
                    // set and the event is sent once; later calls see the flag and skip it.
                    if (!TokenState.enabled || state.tokenLostReported || !state.tokenExpected
                            || !"change.token".equals(state.token) && !TextUtils.isEmpty(state.token)) {
                        reportLost = false;
                    } else {
                        state.tokenLostReported = true;
                    }

                    if (reportLost) {
                        try {
                            JSONObject event = new JSONObject();
                            event.put("urlpath", TokenMonitor.getUrlPath(url));
                            TokenMonitor.onEvent("x_tt_token_lost", event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A URL that cannot be parsed throws inside the try and is only printed, so
                    // header building still continues.
                    Set<String> shareDomains = tokenState.shareConfig.domains;
                    try {
                        JSONObject event = new JSONObject();
                        String host = new URI(url).getHost();
                        // Report each host requested without a token only once.
                        if (!TokenMonitor.reportedHosts.contains(host)) {
                            TokenMonitor.reportedHosts.add(host);
                            event.put("host", host);
                            event.put("tt_account_share_token_domains", shareDomains.toString());
                            TokenMonitor.onEvent("tt_account_request_without_x_tt_token", event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (headerProviders != null) {
                if (headerMap == null) {
                    headerMap = new HashMap<>();
                }

                // putAll replaces existing keys, so a later provider overrides earlier providers
                // and the token headers for the same header name.
                for (EntryStore provider : headerProviders) {
                    if (provider != null) {
                        Map<String, String> providedHeaders = provider.loadHeaders(url);
                        if (providedHeaders != null) {
                            headerMap.putAll(providedHeaders);
                        }
                    }
                }
            }
        }

        return headerMap;
    }

    @Nullable
    public static Context getContext() {
        // Null without a delegate; otherwise the delegate is assumed to be an AccountDelegateImpl
        // whose host config is a HostConfig.
        return delegate != null ? ((HostConfig) ((AccountDelegateImpl) delegate).hostConfig).context : null;
    }

    public static String getAppId() {
        return ((HostConfig) ((AccountDelegateImpl) delegate).hostConfig).getHost();
    }

    public static boolean isLogin() {
        // False without a delegate; otherwise the login state comes from the inner delegate built
        // from the host context.
        return delegate == null ? false : BDAccountDelegateInner.instance(((HostConfig) ((AccountDelegateImpl) delegate).hostConfig).context).isLogin();
    }

    /**
     * Messages are written to the debug log only while a log listener is registered; otherwise
     * they are dropped.
     */
    public static void logDebug(String tag, String msg) {
        LogListener logListener = AccountSession.logListener;
        if (logListener != null) {
            LogSink logSink = (LogSink) logListener;
            Logger.d(tag, msg);
        }

    }

    /**
     * Without a delegate the request is never sent and the callback is never called; otherwise the
     * callback is wrapped so responses pass through the delegate.
     */
    public static void doRequest(String url, Map<String, String> paramsMap, Map<String, String> headerMap, boolean isPostMethod, AccountDelegate.RequestCallback callback) {
        if (delegate != null) {
            CommonRequestImpl.instance().doCommonRequest(url, paramsMap, headerMap, isPostMethod, new CommonRequestCallback((AccountDelegateImpl) delegate, callback));
        }

    }

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable() {
        if (getContext() == null) {
            return false;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Marker type with no methods; it only types the static listener field.
     */
    public interface SessionListener {
    }

    public interface LogListener {
    }
}
