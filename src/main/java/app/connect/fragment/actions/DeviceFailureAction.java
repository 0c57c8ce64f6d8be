/*
 * Kotlin no-argument callback for the declining branch of a remove-device popup. It records the
 * choice "no" with the serial, product name and online state, then reports false to the result
 * callback if there is one. The device must be non-null, since its getters are called.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.pico.device.DeviceHelper;

public final class DeviceFailureAction implements kotlin.jvm.functions.Function0 {
    public final Device device;
    public final String sn;
    public final DeviceFragment.ResultCallback callback;

    public DeviceFailureAction(Device device, String sn, DeviceFragment.ResultCallback callback) {
        this.device = device;
        this.sn = sn;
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
