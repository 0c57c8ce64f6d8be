// Stand-in for the XBridge protocol: one transport (web or Lynx page) that can push an event to its page.
package com.bytedance.sdk.xbridge.protocol.interfaces;

public interface IBridgeProtocol {
    void sendEvent(String name, Object params);
}
