/*
 * Device-change listener bound to one BleHelper. Whenever the selected device changes, it resets
 * the event reporter of that helper's connection manager and ignores the new serial number.
 */
package app.ble.pairing;

import app.connect.device.DeviceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerListener implements DeviceManager.DeviceChangeListener {
    public final BleHelper owner;

    public ControllerListener(BleHelper bleHelper) {
        this.owner = bleHelper;
    }

    @Override
    public final void onDeviceChanged(String sn) {
        BleHelper helper = this.owner;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        helper.connectionManager.eventReporter.reset();
    }
}
