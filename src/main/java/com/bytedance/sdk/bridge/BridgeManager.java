package com.bytedance.sdk.bridge;

/**
 * Holds the bridge configuration the host sets at start-up; null until init is called.
 */
public final class BridgeManager {
    public static final BridgeManager INSTANCE = new BridgeManager();

    private volatile BridgeConfig bridgeConfig;

    private BridgeManager() {
    }

    public void init(BridgeConfig config) {
        this.bridgeConfig = config;
    }

    public BridgeConfig getBridgeConfig() {
        return bridgeConfig;
    }
}
