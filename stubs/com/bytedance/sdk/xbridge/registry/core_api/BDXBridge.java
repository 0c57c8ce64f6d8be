// Stand-in for the XBridge registry: the bridge attached to one web or Lynx view.
package com.bytedance.sdk.xbridge.registry.core_api;

public class BDXBridge {
}
