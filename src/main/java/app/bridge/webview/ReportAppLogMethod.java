/*
 * Registers app.reportAppLog as a thin wrapper. Every call, with its params, callback and platform
 * type, is forwarded to a single TrackMethod instance created with this object, so all of the
 * logging behaviour lives there.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;

import app.bridge.media.TrackMethod;

public final class ReportAppLogMethod extends XCoreBridgeMethod {
    public final TrackMethod impl = new TrackMethod();

    @Override
    public String getName() {
        return "app.reportAppLog";
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        impl.handle(params, callback, type);
    }
}
