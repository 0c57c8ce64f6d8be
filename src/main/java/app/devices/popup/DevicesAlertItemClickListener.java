/*
 * Handles taps in the device alert popup. It reports a device switch when the tapped device's
 * serial differs from the cached selection. It then checks the tapped row and confirms shortly
 * after, or dismisses the popup if that row was already checked.
 */
package app.devices.popup;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.pico.device.DeviceHelper;
import app.storage.SpCacheStore;

public final class DevicesAlertItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DevicesAlertPopup popup;

    public DevicesAlertItemClickListener(DevicesAlertPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DevicesAlertPopup popup = this.popup;
        Device device = popup.devices.get(i);
        // The cached selection comes from the sp_cache store. When create yields null, the switch
        // report is skipped but selection still proceeds.
        Device selectedDevice = Device.create(SpCacheStore.get("sp_cache").preferences.getString("selected_device", ""));
        if (selectedDevice != null && !selectedDevice.equal(device.getSn())) {
            // Reports source mine, both product names, each device's DNS online state and a
            // 1-based position, so a tap at index 0 reports 1.
            DeviceHelper.reportDeviceSwitch("mine", selectedDevice.getProductName(), device.getProductName(),
                    selectedDevice.onlineForDNS() ? "online" : "offline", device.onlineForDNS() ? "online" : "offline", i + 1);
        }
        if (!device.isChecked()) {
            popup.setCheckedPosition(i);
            // After a new selection the popup confirms it (closes and switches) 100 ms later;
            // tapping the already checked device closes it at once.
            new Handler().postDelayed(() -> popup.onConfirm(), 100L);
        } else {
            popup.dismiss();
        }
    }
}
