/*
 * Answers the bridge call for the selected device in one of two ways. When params has
 * isFetchNewest set, it asks DeviceManager for the bound devices, wrapping the bridge callback in
 * ResultCallback inside a DeviceListCallback, and returns without replying itself. Otherwise it
 * replies at once with JsbBridge's selected-device params. Both paths end in handleJsbResult with
 * the same bridge callback.
 */
package app.bridge.media;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;

import app.bridge.callback.DeviceListCallback;
import app.bridge.callback.JsbBridge;
import app.bridge.callback.JsbResult;
import app.bridge.method.AbstractJsbMethod;
import app.connect.device.DeviceManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GetSelectedVrDeviceMethod extends AbstractJsbMethod {
    public static final int defaultValue = 0;
    public final String methodName = "app.getSelectedVrDevice";

    @Override
    public String getName() {
        return this.methodName;
    }

    @Override
    public void handle(XReadableMap params, final DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        if (params.getBoolean("isFetchNewest")) {
            DeviceListCallback deviceListCallback = new DeviceListCallback(new ResultCallback(this, callback));
            // The early return skips the immediate reply; the reply is left to ResultCallback,
            // reached through DeviceListCallback.
            DeviceManager.Holder.INSTANCE.requestBindDevices(deviceListCallback, false);
            return;
        }
        handleJsbResult(callback, JsbBridge.INSTANCE.getSelectedDeviceParams());
    }

    /**
     * Kotlin one-argument function that casts its argument to JsbResult and forwards it with the
     * captured bridge callback; a non-JsbResult argument throws ClassCastException.
     */
    public static final class ResultCallback extends Lambda implements Function1 {
        public final DalneLioMethod.Callback callback;
        final GetSelectedVrDeviceMethod method;

        ResultCallback(GetSelectedVrDeviceMethod method, DalneLioMethod.Callback callback) {
            super(1);
            this.method = method;
            this.callback = callback;
        }

        @Override
        public Object invoke(Object result) {
            this.method.handleJsbResult(this.callback, (JsbResult) result);
            return Unit.INSTANCE;
        }
    }
}
