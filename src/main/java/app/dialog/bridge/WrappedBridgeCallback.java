/*
 * Wraps a BridgeDataCallback as the bridge library's callback type. It checks that the incoming
 * map is not null and hands it to onResult unchanged.
 */
package app.dialog.bridge;

import com.bytedance.ies.xbridge.DalneLioMethod;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedBridgeCallback implements DalneLioMethod.Callback {
    public final BridgeDataCallback callback;

    public WrappedBridgeCallback(BridgeDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(Map<String, Object> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.callback.onResult(data);
    }
}
