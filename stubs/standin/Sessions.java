/*
 * Stand-in: the session table that the passport stand-in (LocalPassport) shares with the other server
 * stand-ins, as one backend's services share sign-ins: which user a session token belongs to, and what the
 * passport holds of each account (its record as JSON, by user id, as the passport last wrote it).
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {
    private static final Map<String, Long> users = new ConcurrentHashMap<>();
    private static final Map<Long, String> accounts = new ConcurrentHashMap<>();

    private Sessions() {
    }

    public static void put(String token, long userId) {
        users.put(token, userId);
    }

    public static void remove(String token) {
        users.remove(token);
    }

    public static void putAccount(long userId, String record) {
        accounts.put(userId, record);
    }

    /** What the passport holds of the user's account (JSON), or null for none. */
    public static String account(long userId) {
        return accounts.get(userId);
    }

    /** The user a call comes from, by its X-Tt-Token header, else the token its query or form carries; 0 for none. */
    public static long userId(StandInHost.Call call) {
        String token = call.header("X-Tt-Token") != null ? call.header("X-Tt-Token") : call.params().get("token");
        Long userId = token == null ? null : users.get(token);
        return userId == null ? 0 : userId;
    }
}
