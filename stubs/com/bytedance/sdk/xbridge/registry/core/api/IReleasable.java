// Stand-in for the XBridge registry: something that drops what it holds when its container goes away.
package com.bytedance.sdk.xbridge.registry.core.api;

public interface IReleasable {
    void release();
}
