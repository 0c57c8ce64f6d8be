// Stand-in for the XBridge registry: how a down-grade strategy answers, fails or sends an event.
package com.bytedance.sdk.xbridge.registry.core_api.interfaces;

public interface IBridgeCallbackWrapper {
    void fail(BridgeFailReason reason);

    void onBridgeResult(Object parcel);

    void sendEvent(String name, Object params);
}
