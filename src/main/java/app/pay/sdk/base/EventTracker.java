package app.pay.sdk.base;

import org.json.JSONObject;

/**
 * Logs the cashier's internal events; they go out through the callback centre's listener.
 */
public final class EventTracker {
    private static final EventTracker instance = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void onEvent(String event, JSONObject params) {
        CJPayEventTracker.getInstance().sendEvent(event, params);
    }
}
