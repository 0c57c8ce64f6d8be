/*
 * Main-looper handler owned by BleHelper that turns message 1001 into a SCAN_DEVICE_TIMEOUT error.
 * onError is read only when the message is handled, so nothing is reported once stopScan has
 * nulled that callback.
 */
package app.ble.pairing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TimeoutHandler extends Handler {

    public final BleHelper helper;

    public TimeoutHandler(BleHelper bleHelper, Looper looper) {
        super(looper);
        this.helper = bleHelper;
    }

    @Override
    public void handleMessage(Message message) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "msg");
        super.handleMessage(message);
        // 1001: scan timeout
        if (message.what == 1001) {
            kotlin.jvm.functions.Function1 errorCallback = this.helper.onError;
            if (errorCallback != null) {
                errorCallback.invoke(new BleError("SCAN_DEVICE_TIMEOUT"));
            }
        }
    }
}
