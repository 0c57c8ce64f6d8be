/*
 * The SimpleDeviceFragment version of the delayed BLE wait step. Unless cancelled, it opens device
 * sharing when the BLE helper is ready and device info otherwise. It then clears the helper's done
 * callback and hides the loading indicator.
 */
package app.connect.fragment.actions;

import app.ble.pairing.BleHelper;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SimpleBindDeviceTask implements Runnable {
    public final SimpleDeviceFragment fragment;
    public final AtomicBoolean cancelled;
    public final BleHelper bleManager;
    public final Device device;

    public SimpleBindDeviceTask(SimpleDeviceFragment simpleDeviceFragment, AtomicBoolean atomicBoolean, BleHelper bleHelper, Device device) {
        this.fragment = simpleDeviceFragment;
        this.cancelled = atomicBoolean;
        this.bleManager = bleHelper;
        this.device = device;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        AtomicBoolean atomicBoolean = this.cancelled;
        BleHelper bleHelper = this.bleManager;
        Device device = this.device;
        Objects.requireNonNull(simpleDeviceFragment);
        // A set flag skips only the navigation. The callback clearing and loading dismissal below
        // still run, so every run ends with the same cleanup.
        if (!atomicBoolean.get()) {
            if (bleHelper.isReady()) {
                simpleDeviceFragment.openDeviceShare(device);
            } else {
                simpleDeviceFragment.openDeviceInfo(device);
            }
        }
        bleHelper.setDoneCallback(null);
        simpleDeviceFragment.dismissLoading();
    }
}
