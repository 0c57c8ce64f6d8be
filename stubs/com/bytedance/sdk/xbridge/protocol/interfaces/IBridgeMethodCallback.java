// Stand-in for the XBridge protocol: receives a bridge method's answer in the page's data form.
package com.bytedance.sdk.xbridge.protocol.interfaces;

public interface IBridgeMethodCallback {
    void onBridgeResult(Object result);
}
