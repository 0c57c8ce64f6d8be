// Stand-in for the XBridge registry: a fallback that may handle a call no registered method took.
package com.bytedance.sdk.xbridge.registry.core_api.interfaces;

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall;

public interface IJSBDownGradeStrategy {
    void onDownGrade(BridgeCall call, IBridgeCallbackWrapper callback);
}
