/*
 * Asks the BLE provider to connect, by serial number, to the device currently selected in a
 * SimpleDeviceFragment. It then clears the fragment's bleInitialized flag.
 */
package app.connect.fragment.actions;

import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class SimpleConnectBleTask implements Runnable {
    public final SimpleDeviceFragment fragment;
    public final ConnectBleProvider bleProvider;

    public SimpleConnectBleTask(SimpleDeviceFragment simpleDeviceFragment, ConnectBleProvider connectBleProvider) {
        this.fragment = simpleDeviceFragment;
        this.bleProvider = connectBleProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        ConnectBleProvider connectBleProvider = this.bleProvider;
        Device device = simpleDeviceFragment.getSelectedDevice();
        // Without a selected device, neither the connect request nor the flag change happens.
        if (device != null) {
            connectBleProvider.connectBle(device.getSn());
            // Cleared only after connectBle has been called, so the flag stays unchanged if that
            // call throws.
            simpleDeviceFragment.bleInitialized = false;
        }
    }
}
