package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;

import org.json.JSONObject;

import java.util.Map;

import app.media.helpers.JsonResultCallback;
import app.util.media.MediaUtils;

/**
 * Hands app.fetch's answer (status and response) to the page: a success when the request succeeded,
 * else a failure that carries the same answer.
 */
public final class FetchCallback implements JsonResultCallback {
    private final XCoreBridgeMethod method;
    private final DalneLioMethod.Callback callback;

    public FetchCallback(XCoreBridgeMethod method, DalneLioMethod.Callback callback) {
        this.method = method;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, JSONObject body) {
        Map<String, Object> data = MediaUtils.toMap(body);
        if (status) {
            method.onSuccess(callback, data);
        } else {
            method.onFailure(callback, 0, "fetch failed", data);
        }
    }
}
