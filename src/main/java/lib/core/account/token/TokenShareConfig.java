// The account layer: which hosts the session token is shared with, and for how long.
package lib.core.account.token;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TokenShareConfig {
    public long ttl;
    public boolean enabled;
    public final Set<String> hosts = new CopyOnWriteArraySet<>();
    /** The same set under the name the session code reads. */
    public final Set<String> domains = hosts;
    public volatile boolean applied;

    public void apply() {
        applied = enabled;
    }

    /** True when the url's host is one of the hosts or ends with a ".domain" entry. */
    public boolean covers(String host) {
        if (!enabled || host == null) {
            return false;
        }
        for (String entry : hosts) {
            if (host.equals(entry) || (entry.startsWith(".") && host.endsWith(entry))) {
                return true;
            }
        }
        return false;
    }
}
