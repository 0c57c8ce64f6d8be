/*
 * Every call writes one line under the same tag, at info level, except exceptions, which go out at
 * warn with their stack trace.
 */
package account.session;

import android.util.Log;

import org.json.JSONObject;

/**
 * Writes the session's events and errors to the log.
 */
public final class EventReporter {
    private static final String TAG = "AccountEvent";

    private EventReporter() {
    }

    public static void reportEvent(String event, JSONObject params) {
        // Null params log the event name alone.
        Log.i(TAG, event + (params == null ? "" : " " + params));
    }

    public static void reportException(Throwable e) {
        Log.w(TAG, "exception", e);
    }

    public static void reportLong(int type, String key, long value) {
        // For example, key "count" with value 3 logs "count=3".
        Log.i(TAG, key + "=" + value);
    }

    public static void reportDouble(int type, String key, double value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void reportString(int type, String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
