package account.session;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports token problems (a lost token, a request without one) to the session's log.
 */
public final class TokenMonitor {
    public static final Set<String> reportedHosts = Collections.synchronizedSet(new HashSet<>());

    private TokenMonitor() {
    }

    public static String getUrlPath(String url) {
        return url == null ? "" : Uri.parse(url).getPath();
    }

    public static void onEvent(String event, JSONObject params) {
        AccountSession.logDebug("TokenMonitor", event + " " + params);
    }
}
