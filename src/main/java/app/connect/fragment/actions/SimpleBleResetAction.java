/*
 * A done callback for SimpleDeviceFragment that opens device sharing, removes itself from the BLE
 * helper, sets the shared flag and hides the loading indicator, in that order.
 */
package app.connect.fragment.actions;

import app.ble.pairing.BleHelper;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class SimpleBleResetAction implements Function0 {
    public final SimpleDeviceFragment fragment;
    public final Device device;
    public final BleHelper bleManager;
    public final AtomicBoolean connected;

    public SimpleBleResetAction(SimpleDeviceFragment simpleDeviceFragment, Device device, BleHelper bleHelper, AtomicBoolean atomicBoolean) {
        this.fragment = simpleDeviceFragment;
        this.device = device;
        this.bleManager = bleHelper;
        this.connected = atomicBoolean;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.openDeviceShare(this.device);
        this.bleManager.setDoneCallback(null);
        // Setting the flag tells any task that holds the same AtomicBoolean, such as
        // SimpleBindDeviceTask, to skip its own navigation, so sharing is not opened a second
        // time.
        this.connected.set(true);
        this.fragment.dismissLoading();
        return null;
    }
}
