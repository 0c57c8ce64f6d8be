/*
 * Handles taps in the devices popup. It reports a switch when the tapped device's serial differs
 * from the cached selection. It then checks the row and confirms it 100 ms later, or dismisses the
 * popup when the row was already checked.
 */
package app.devices.popup;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.pico.device.DeviceHelper;
import app.storage.SpCacheStore;

public final class DevicesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DevicesPopup popup;

    public DevicesItemClickListener(DevicesPopup devicesPopup) {
        this.popup = devicesPopup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DevicesPopup popup = this.popup;
        Device device = popup.devices.get(i);
        // The selection is read from the sp_cache store. A null result from create skips only the
        // report, not the selection.
        Device selectedDevice = Device.create(SpCacheStore.get("sp_cache").preferences.getString("selected_device", ""));
        if (selectedDevice != null && !selectedDevice.equal(device.getSn())) {
            // Reports source my_profile, old and new product names, each device's DNS online state
            // and the 1-based position, e.g. index 2 reports 3.
            DeviceHelper.reportDeviceSwitch("my_profile", selectedDevice.getProductName(), device.getProductName(),
                    selectedDevice.onlineForDNS() ? "online" : "offline", device.onlineForDNS() ? "online" : "offline", i + 1);
        }
        if (!device.isChecked()) {
            popup.setCheckedPosition(i);
            // A new selection is confirmed (closed and switched to) 100 ms later; a checked device
            // closes at once.
            new Handler().postDelayed(() -> popup.onConfirm(), 100L);
        } else {
            popup.dismiss();
        }
    }
}
