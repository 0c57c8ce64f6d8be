// Stand-in for the XBridge registry: told of each bridge inserted for a view.
package com.bytedance.sdk.xbridge.registry.core_api;

import android.view.View;

public interface BridgeInitListener {
    void onInit(View view, BDXBridge bdxBridge);
}
