// Stand-in for the XBridge registry: the standard error answers (code -2 not found, -1 no permission).
package com.bytedance.sdk.xbridge.registry.core_api.util;

import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BridgeMethodCallbackHelper {
    public static final BridgeMethodCallbackHelper INSTANCE = new BridgeMethodCallbackHelper();

    private BridgeMethodCallbackHelper() {
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

    public void bridgeNotFound(IBridgeMethodCallback callback) {
        callback.onBridgeResult(error(-2, "bridge not found"));
    }

    public void bridgeNoPermission(IBridgeMethodCallback callback) {
        callback.onBridgeResult(error(-1, "bridge has no permission"));
    }
}
