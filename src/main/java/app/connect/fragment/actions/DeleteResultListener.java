/*
 * Applies the outcome of deleting a bound device to DeviceFragment. On success it removes the
 * entry at the event's position from the devices popup. If the removed entry was the checked first
 * item, it makes the next item the checked device through DeviceManager and the popup listener's
 * fragment. It then refreshes device status when the deleted device is the one currently selected.
 */
package app.connect.fragment.actions;

import app.connect.device.DeviceManager;
import app.devices.event.DeviceEvent;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class DeleteResultListener implements DeviceFragment.ResultCallback {
    public final DeviceFragment fragment;
    public final DeviceEvent bindInfo;

    public DeleteResultListener(DeviceFragment fragment, DeviceEvent bindInfo) {
        this.fragment = fragment;
        this.bindInfo = bindInfo;
    }

    @Override
    public final void onResult(boolean it) {
        DeviceFragment fragment = this.fragment;
        DeviceEvent bindInfo = this.bindInfo;

        if (it) {
            DevicesPopup devicesPopup = fragment.devicesPopup;
            int position = bindInfo.position;
            // The position is checked against the popup's list, so an out-of-range index leaves
            // the popup alone.
            if (devicesPopup.adapter != null && position >= 0 && position < devicesPopup.devices.size()) {
                Device next = null;
                // Only a checked head entry moves the selection, and setCheckedPosition(1) must
                // succeed first, e.g. with two devices and index 0 checked, index 1 becomes next
                // and sits at index 0 after removal.
                if (position == 0 && devicesPopup.devices.get(position).isChecked() && devicesPopup.setCheckedPosition(1)) {
                    next = devicesPopup.devices.get(1);
                }
                devicesPopup.devices.remove(position);
                devicesPopup.adapter.notifyItemRemoved(position);
                if (next != null && devicesPopup.listener != null) {
                    // Make the next device the current one
                    DevicesPopupListener popupListener = (DevicesPopupListener) devicesPopup.listener;
                    // DeviceManager is told first, then the fragment held by the popup listener
                    // redraws for the new device.
                    DeviceManager.Holder.INSTANCE.setCheckedDevice(next);
                    popupListener.fragment.updateViews(next);
                }
            }

            if (bindInfo.device.equals(fragment.getSelectedDevice())) {
                fragment.requestDeviceStatus();
            }
        }
    }
}
