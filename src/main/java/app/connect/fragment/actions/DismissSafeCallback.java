package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.devices.event.DeviceEvent;

/**
 * After a device is removed from the simple fragment, closes the devices popup that still lists
 * it and asks for the bound devices again. A failed remove changes nothing.
 */
public final class DismissSafeCallback implements SimpleDeviceFragment.ResultCallback {
    public final SimpleDeviceFragment fragment;
    public final DeviceEvent event;

    public DismissSafeCallback(SimpleDeviceFragment fragment, DeviceEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            return;
        }
        if (fragment.alertPopup != null && fragment.alertPopup.isShowing()) {
            fragment.alertPopup.dismiss();
        }
        fragment.refreshDevices();
    }
}
