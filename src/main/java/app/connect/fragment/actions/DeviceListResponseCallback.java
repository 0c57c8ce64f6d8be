/*
 * Handles the bound-device list response for DeviceFragment. It hides the loading indicator,
 * passes the outcome to the fragment's upload-gallery callback, and then updates the device list,
 * the shown device and the empty state. Device state is reset only on the failed-first-load and
 * empty-success paths.
 */
package app.connect.fragment.actions;

import app.connect.device.DeviceManager;
import app.network.util.NetworkUtils2;
import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.List;

public final class DeviceListResponseCallback implements DeviceManager.ResultCallback {
    public final DeviceFragment fragment;

    public DeviceListResponseCallback(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override
    public final void onResult(boolean success, List list) {
        DeviceFragment deviceFragment = this.fragment;
        deviceFragment.dismissLoading();
        // When the fragment's view is not created, the callback receives false whatever the real
        // result was, and no view is touched.
        if (!deviceFragment.viewCreated) {
            Logger.d(DeviceFragment.TAG, "requestBindDevices.onResponse: detached");
            DeviceFragment.ResultCallback resultCallback = deviceFragment.mUploadGalleryVideoResultCallback;
            if (resultCallback != null) {
                resultCallback.onResult(false);
                return;
            }
            return;
        }
        DeviceFragment.ResultCallback resultCallback2 = deviceFragment.mUploadGalleryVideoResultCallback;
        if (resultCallback2 != null) {
            resultCallback2.onResult(success);
        }
        Logger.d(DeviceFragment.TAG, String.format("requestBindDevices.onResponse: success(%b), first(%b), size(%d)", Boolean.valueOf(success), Boolean.valueOf(deviceFragment.firstLoading), Integer.valueOf(list.size())));
        // A failed first load shows the empty state based on network availability. A failed later
        // load changes nothing and returns early, which also skips resetDeviceState.
        if (!success && deviceFragment.firstLoading) {
            deviceFragment.updateEmptyState(NetworkUtils2.isNetworkAvailable());
        } else {
            if (success) {
                // Only a successful response ends first-load mode, so failures keep using the
                // network-based empty state.
                deviceFragment.firstLoading = false;
            }
            if (!success) {
                return;
            }
            // A non-empty list replaces the stored devices, shows the first entry and returns
            // without a reset. An empty successful list shows the empty state and then falls
            // through to resetDeviceState.
            if (!list.isEmpty()) {
                deviceFragment.devices.clear();
                deviceFragment.devices.addAll(list);
                deviceFragment.updateViews((Device) list.get(0));
                deviceFragment.updateEmptyState(true);
                return;
            }
            deviceFragment.updateEmptyState(true);
        }
        deviceFragment.resetDeviceState();
    }
}
