/*
 * Kotlin callback that opens the device detail screen for the given device. It then clears the BLE
 * helper's done callback, sets the shared done flag and hides loading.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.ble.pairing.BleHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DisconnectAction implements kotlin.jvm.functions.Function0 {
    public final DeviceFragment fragment;
    public final Device device;
    public final BleHelper bleManager;
    public final AtomicBoolean done;

    public DisconnectAction(DeviceFragment fragment, Device device, BleHelper bleManager, AtomicBoolean done) {
        this.fragment = fragment;
        this.device = device;
        this.bleManager = bleManager;
        this.done = done;
    }

    @Override
    public final Object invoke() {
        fragment.openDeviceDetail(device);
        bleManager.setDoneCallback(null);
        // Any other holder of the same AtomicBoolean sees the work marked as finished after this
        // point.
        done.set(true);
        fragment.dismissLoading();
        return null;
    }
}
