/*
 * A runnable that asks the BLE provider to connect to the fragment's currently selected device,
 * identified by serial number. It then clears the fragment's bleInitialized flag.
 */
package app.connect.fragment.actions;

import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class ConnectBleTask implements Runnable {
    public final DeviceFragment fragment;
    public final ConnectBleProvider bleProvider;

    public ConnectBleTask(DeviceFragment deviceFragment, ConnectBleProvider connectBleProvider) {
        this.fragment = deviceFragment;
        this.bleProvider = connectBleProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceFragment deviceFragment = this.fragment;
        ConnectBleProvider connectBleProvider = this.bleProvider;
        Device device = deviceFragment.getSelectedDevice();
        // With no selected device, neither the connect request nor the flag change happens, so
        // bleInitialized keeps its earlier value.
        if (device != null) {
            connectBleProvider.connectBle(device.getSn());
            deviceFragment.bleInitialized = false;
        }
    }
}
