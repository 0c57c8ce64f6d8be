/*
 * A delayed step posted from PermissionGrantedHandler that picks where to go after a short wait
 * for a BLE connection. Unless cancelled, it opens the device detail when the BLE helper is ready
 * and shares device info otherwise. In every case it then clears the helper's done callback and
 * hides the loading indicator.
 */
package app.connect.fragment.actions;

import app.ble.pairing.BleHelper;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BindDeviceTask implements Runnable {
    public final DeviceFragment fragment;
    public final AtomicBoolean cancelled;
    public final BleHelper bleManager;
    public final Device device;

    public BindDeviceTask(DeviceFragment deviceFragment, AtomicBoolean atomicBoolean, BleHelper bleHelper, Device device) {
        this.fragment = deviceFragment;
        this.cancelled = atomicBoolean;
        this.bleManager = bleHelper;
        this.device = device;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceFragment deviceFragment = this.fragment;
        AtomicBoolean atomicBoolean = this.cancelled;
        BleHelper bleHelper = this.bleManager;
        Device device = this.device;
        Objects.requireNonNull(deviceFragment);
        // The flag is the one created with this task in PermissionGrantedHandler and also passed
        // to the done callback set there. When the flag is set, navigation is skipped and only the
        // cleanup below runs.
        if (!atomicBoolean.get()) {
            if (bleHelper.isReady()) {
                deviceFragment.openDeviceDetail(device);
            } else {
                deviceFragment.shareDeviceInfo(device);
            }
        }
        bleHelper.setDoneCallback(null);
        deviceFragment.dismissLoading();
    }
}
