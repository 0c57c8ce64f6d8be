/*
 * Sends named analytics events through AnalyticsLogger after turning a parameter map into a
 * JSONObject. track filters the map in two passes, first dropping null values and then blank
 * strings, and copies the remaining entries in the map's iteration order. rethrow lets any
 * Throwable raised along the way leave track unchanged, without being declared.
 */
package app.analytics;

import app.bootstrap.AnalyticsLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    /**
     * params must not be null, because isEmpty is called on it. An empty map still logs the event,
     * with an empty JSONObject.
     */
    public final void track(String event, Map<String, ? extends Object> params) {
        try {
            JSONObject object = new JSONObject();
            if (!params.isEmpty()) {
                // Drop entries without a value
                LinkedHashMap<String, Object> nonNullParams = new LinkedHashMap<>();
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        nonNullParams.put(entry.getKey(), entry.getValue());
                    }
                }
                // Drop blank string values
                LinkedHashMap<String, Object> filteredParams = new LinkedHashMap<>();
                for (Map.Entry<String, Object> entry : nonNullParams.entrySet()) {
                    Object value = entry.getValue();
                    // Example: {a=" ", b=1, c=null} leaves only b=1. c was removed in the first
                    // pass, and a holds only whitespace.
                    if (!(value instanceof String && kotlin.text.StringsKt.isBlank((CharSequence) value))) {
                        filteredParams.put(entry.getKey(), entry.getValue());
                    }
                }
                for (Map.Entry<String, Object> entry : filteredParams.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
            AnalyticsLogger.logEvent(event, object);
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler. rethrow itself throws the original
            // Throwable, including checked ones.
            throw EventTracker.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
