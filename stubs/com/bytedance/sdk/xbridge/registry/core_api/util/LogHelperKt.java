// Stand-in for the XBridge registry: logs the bridges currently attached to views.
package com.bytedance.sdk.xbridge.registry.core_api.util;

import android.util.Log;

import java.util.Collection;

public final class LogHelperKt {
    private LogHelperKt() {
    }

    public static void log(Collection<?> bridges) {
        Log.d("BDXBridgeManager", "bridges attached: " + bridges.size());
    }
}
