/*
 * Receives the bound-devices result from DeviceManager and applies it to SimpleDeviceFragment. It
 * hides the loading indicator first. Then, only while the fragment's view exists, it either
 * replaces the fragment's device list and shows the first device, or resets the device state when
 * the list comes back empty.
 */
package app.connect.fragment.actions;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.connect.device.DeviceManager;
import app.network.api.ApiServiceFactory;

import java.util.List;

public final class BindDevicesResultListener implements DeviceManager.ResultCallback {
    public final SimpleDeviceFragment fragment;

    public BindDevicesResultListener(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, List list) {
        SimpleDeviceFragment fragment = this.fragment;
        fragment.dismissLoading();

        // viewCreated guards against touching views after the fragment's view is gone; a response
        // that arrives then is only logged.
        if (fragment.viewCreated) {
            ApiServiceFactory.logFormat(SimpleDeviceFragment.TAG, "requestBindDevices.onResponse: success(%b), first(%b), size(%d)", success, fragment.firstLoad, list.size());
            // A failed request leaves the current device list and the firstLoad flag untouched.
            if (success) {
                if (list.isEmpty()) {
                    fragment.clearDeviceState();
                } else {
                    fragment.devices.clear();
                    fragment.devices.addAll(list);
                    fragment.firstLoad = false;
                    // The first entry of the new list becomes the device shown, e.g. with three
                    // devices returned, index 0 is displayed.
                    fragment.updateDeviceInfo((Device) list.get(0));
                }
            }
        } else {
            Logger.d(SimpleDeviceFragment.TAG, "requestBindDevices.onResponse: detached");
        }
    }
}
