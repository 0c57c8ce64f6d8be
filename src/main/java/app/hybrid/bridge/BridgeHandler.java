package app.hybrid.bridge;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.service.api.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Result callback that holds the bridge context it was created with, and answers the page through
 * it: code 1 is success, any other code an error with its message.
 */
public class BridgeHandler implements ResultCallback {
    public final IBridgeContext context;

    public BridgeHandler(CJPayBridgeHandler cjPayBridgeHandler, IBridgeContext context) {
        this.context = context;
    }

    @Override
    public void onResult(Map<String, ?> result) {
        Object data = result.get("data");
        JSONObject json = data instanceof Map ? new JSONObject((Map<?, ?>) data) : null;
        String msg = String.valueOf(result.get("msg"));
        context.callback(Integer.valueOf(1).equals(result.get("code"))
                ? BridgeResult.createSuccessResult(json, msg) : BridgeResult.createErrorResult(msg, json));
    }
}
