/*
 * Kotlin no-argument callback for the declining branch of a remove-device popup in
 * SimpleDeviceFragment. It records the choice "no" with the serial, product name and online state,
 * then reports false to the result callback if present. The device must be non-null, since its
 * getters are called.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.pico.device.DeviceHelper;

public final class SimpleFailureAction implements kotlin.jvm.functions.Function0 {
    public final String sn;
    public final Device device;
    public final SimpleDeviceFragment.ResultCallback callback;

    public SimpleFailureAction(String sn, Device device, SimpleDeviceFragment.ResultCallback callback) {
        this.sn = sn;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        DeviceHelper.trackRemoveDevicePopup(sn, device.getProductName(), "no", device.onlineForDNS());
        if (callback != null) {
            callback.onResult(false);
        }
        return null;
    }
}
