/*
 * Device-change listener for a BleConnectionManager. When the selected device changes, it resets
 * the manager's event reporter and then has the BleHelper obtained for the manager's context
 * refresh its properties.
 */
package app.ble.pairing;

import app.connect.device.DeviceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ResetListener implements DeviceManager.DeviceChangeListener {
    public final BleConnectionManager manager;

    public ResetListener(BleConnectionManager connectionManager) {
        this.manager = connectionManager;
    }

    @Override
    public final void onDeviceChanged(String sn) {
        BleConnectionManager connectionManager = this.manager;
        Intrinsics.checkNotNullParameter(connectionManager, "this$0");
        connectionManager.eventReporter.reset();
        BleHelper.Companion.get(connectionManager.context).refreshProperty();
    }
}
