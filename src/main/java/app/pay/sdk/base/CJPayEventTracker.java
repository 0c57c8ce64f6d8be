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

    /** Hears the result of a payment: its code and message. */
    public interface ResultListener {
        void onResult(int code, String message);
    }

    /**
     * The answer of the last payment: its code (0 paid; 108 the order closed unpaid) and message.
     */
    public static final class PayResult {
        public int code;
        public String message;
        /** What the page told about the result, when it told anything. */
        public java.util.Map<String, String> params;
    }

    public PayResult payResult;

    /** Hears the result of the running payment; set by whoever started it. */
    public ResultListener callback;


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

    public void setResultCode(int code) {
        PayResult result = new PayResult();
        result.code = code;
        payResult = result;
    }

    /** Adds what the page told about the result to the result set last. */
    public void setParams(java.util.Map<String, String> params) {
        if (payResult == null) {
            payResult = new PayResult();
        }
        payResult.params = params;
    }

    public void setErrorCode(int code) {
        setResultCode(code);
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * Hands the result of the running payment to its callback. Nothing is handed before a result
     * is set.
     */
    public void report() {
        PayResult result = payResult;
        ResultListener listener = callback;
        if (result != null && listener != null) {
            listener.onResult(result.code, result.message);
        }
    }

    public void trackEvent(String event, JSONObject params) {
        sendEvent(event, params);
    }

    public void trackWarning(String event, JSONObject params) {
        sendEvent(event, params);
    }

    /** Forgets the result and the callback of the last payment. */
    public void reset() {
        payResult = null;
        callback = null;
    }
}
