package app.pay.sdk.base;

import org.json.JSONObject;

/**
 * The cashier's callback centre: the host registers a listener here and hears the cashier's
 * tracking events through it.
 */
public final class CJPayEventTracker {
    private static final CJPayEventTracker instance = new CJPayEventTracker();

    public interface EventListener {
        void onEvent(String event, JSONObject params);
    }

    public EventListener eventListener;

    private CJPayEventTracker() {
    }

    public static CJPayEventTracker getInstance() {
        return instance;
    }

    /**
     * Dropped when no listener is registered.
     */
    public void sendEvent(String event, JSONObject params) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }
}
