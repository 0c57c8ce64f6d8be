package app.hybrid.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.service.api.ResultCallback;

/**
 * Result callback that holds the bridge context it was created with.
 */
public class BridgeHandler implements ResultCallback {
    public final IBridgeContext context;

    public BridgeHandler(CJPayBridgeHandler cjPayBridgeHandler, IBridgeContext context) {
        this.context = context;
    }
}
