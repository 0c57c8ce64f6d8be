// Stand-in for the XBridge protocol: lifecycle hooks around a bridge implementation's handling (no-ops unless overridden).
package com.bytedance.sdk.xbridge.protocol;

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall;

public class BridgeLifeClient {
    public void onBridgeImplHandleStart(BridgeCall call, BridgeContext bridgeContext) {
    }

    public void onBridgeImplHandleEnd(BridgeCall call, BridgeContext bridgeContext) {
    }
}
