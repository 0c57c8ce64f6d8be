/*
 * Bridge method that returns a cached entry: it reports a fixed name and PROTECT access level, and
 * each call is answered from JsbBridge's cache.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;

import app.bridge.callback.JsbBridge;
import app.bridge.method.AbstractJsbMethod;

public final class FetchCacheMethod extends AbstractJsbMethod {
    public final String methodName = "stargate.fetchCache";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;

    @Override
    public String getName() {
        return this.methodName;
    }

    @Override
    public DalneLioMethod.Access getAccess() {
        return this.access;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        // The uuid string from params is the cache key; whatever JsbResult fetchCache returns goes
        // straight back through the caller's callback.
        handleJsbResult(callback, JsbBridge.INSTANCE.fetchCache(params.getString("uuid")));
    }
}
