package com.bytedance.sdk.bridge;

/**
 * Only INSTANCE exists, because the constructor is private.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    /**
     * A missing BridgeConfig gives null, which never equals TRUE, so these calls also work before
     * a config is set.
     */
    public final void d(String className, String message) {
        BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
        // Only the debug flag is read; no output is written.
        Boolean.TRUE.equals(bridgeConfig != null ? bridgeConfig.isDebug() : null);
    }

    public final void e(String className, String message) {
        BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
        // Only the debug flag is read; no output is written.
        Boolean.TRUE.equals(bridgeConfig != null ? bridgeConfig.isDebug() : null);
    }

    public final void w(String className, String message) {
        BridgeConfig bridgeConfig = BridgeManager.INSTANCE.getBridgeConfig();
        // Only the debug flag is read; no output is written.
        Boolean.TRUE.equals(bridgeConfig != null ? bridgeConfig.isDebug() : null);
    }
}
