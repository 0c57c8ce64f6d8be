/*
 * Stand-in: the session table that the passport stand-in (LocalPassport) shares with the other server
 * stand-ins, as one backend's services share sign-ins: which user a session token belongs to.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {
    private static final Map<String, Long> users = new ConcurrentHashMap<>();

    private Sessions() {
    }

    public static void put(String token, long userId) {
        users.put(token, userId);
    }

    public static void remove(String token) {
        users.remove(token);
    }

    /** The user a call comes from, by its X-Tt-Token header, else the token its query or form carries; 0 for none. */
    public static long userId(StandInHost.Call call) {
        String token = call.header("X-Tt-Token") != null ? call.header("X-Tt-Token") : call.params().get("token");
        Long userId = token == null ? null : users.get(token);
        return userId == null ? 0 : userId;
    }
}
