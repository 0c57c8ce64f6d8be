/*
 * Answers every call with success, ignoring params and platform type: it wraps a one-entry map of
 * isEnable to true in a JsbSuccess and passes it to handleJsbResult with the caller's callback.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;

import app.bridge.callback.JsbResult;
import app.bridge.method.AbstractJsbMethod;
import kotlin.Pair;

public final class IsEnableMethod extends AbstractJsbMethod {
    public final String methodName = "stargate.isEnable";

    @Override
    public String getName() {
        return this.methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        handleJsbResult(callback, new JsbResult.JsbSuccess(kotlin.collections.MapsKt.mapOf(new Pair<>("isEnable", Boolean.TRUE))));
    }
}
