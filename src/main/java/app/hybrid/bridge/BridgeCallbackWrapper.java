package app.hybrid.bridge;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.cashier.checkout.PayListener;

/**
 * The pay callback of a bridge call: the result goes back to the page through its context.
 */
public class BridgeCallbackWrapper implements PayListener.PayCallback {
    public final IBridgeContext bridgeContext;

    public BridgeCallbackWrapper(IBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }
}
