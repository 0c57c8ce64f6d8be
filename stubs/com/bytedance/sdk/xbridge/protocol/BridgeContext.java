// Stand-in for the XBridge protocol: what a call runs in, its page protocols and lifecycle hooks.
package com.bytedance.sdk.xbridge.protocol;

import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeProtocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeContext {
    private final List<IBridgeProtocol> protocols = new CopyOnWriteArrayList<>();
    private final BridgeLifeClient bridgeLifeClientImp;

    public BridgeContext(BridgeLifeClient bridgeLifeClientImp) {
        this.bridgeLifeClientImp = bridgeLifeClientImp;
    }

    public List<IBridgeProtocol> getProtocols() {
        return protocols;
    }

    public BridgeLifeClient getBridgeLifeClientImp() {
        return bridgeLifeClientImp;
    }
}
