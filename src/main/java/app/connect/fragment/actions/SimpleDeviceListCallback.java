/*
 * Passes only the success flag of a device-list response on to an optional ResultCallback and
 * ignores the list. When no callback is set, the result is dropped.
 */
package app.connect.fragment.actions;

import app.connect.device.DeviceManager;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.List;

public final class SimpleDeviceListCallback implements DeviceManager.ResultCallback {
    public final SimpleDeviceFragment.ResultCallback callback;

    public SimpleDeviceListCallback(SimpleDeviceFragment.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(boolean success, List list) {
        SimpleDeviceFragment.ResultCallback resultCallback = this.callback;
        String tag = SimpleDeviceFragment.TAG;
        if (resultCallback != null) {
            resultCallback.onResult(success);
        }
    }
}
