package app.network.callback3;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared pieces of the cashier's network callbacks: the main-thread handler and the error JSON
 * that listeners get.
 */
public final class CallbackUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    public static void notifyEmpty(final StreamListener listener) {
        if (listener != null) {
            mainHandler.post(listener::onEmpty);
        }
    }

    /**
     * {"url": url, "error_code": code, "error_message": message}.
     */
    public static JSONObject buildError(String url, int code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("url", url);
            error.put("error_code", code);
            error.put("error_message", message == null ? "" : message);
        } catch (JSONException e) {
            // keys are fixed, so put does not fail
        }
        return error;
    }

    /**
     * Hands an answer's JSON to listener on the main thread.
     */
    public static void handleResponse(String url, JsonCallback listener, JSONObject json) {
        if (listener != null) {
            mainHandler.post(new ResponseDispatchTask(json, null, listener, url));
        }
    }

    /**
     * Whether the gateway's answer code is a success code ("CD000000", "CA0000": ending in "0000").
     */
    public static boolean isSuccessCode(String code) {
        return code != null && code.length() > 4 && code.endsWith("0000");
    }

    /**
     * The error for a request that got no answer at all.
     */
    public static JSONObject buildNetworkError(String url) {
        return buildError(url, -99, "network error");
    }
}
