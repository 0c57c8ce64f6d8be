// Stand-in for the XBridge registry: why a down-grade strategy could not answer (not found tries the next one).
package com.bytedance.sdk.xbridge.registry.core_api.interfaces;

public enum BridgeFailReason {
    NOT_FOUND, NO_PERMISSION
}
