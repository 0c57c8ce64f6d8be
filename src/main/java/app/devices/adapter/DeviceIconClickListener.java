/*
 * Click handler for a device icon in the device list. It posts a DeviceEvent on the default
 * EventBus carrying the device and the row's current layout position, so subscribers can act on
 * the clicked item.
 */
package app.devices.adapter;

import android.view.View;

import app.devices.event.DeviceEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.device.adapter.DeviceAdapter;
import com.quasavex.assistantphone.connect.device.bean.Device;

import org.greenrobot.eventbus.EventBus;

public final class DeviceIconClickListener implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final Device device;
    public final BaseViewHolder holder;

    public DeviceIconClickListener(DeviceAdapter deviceAdapter, Device device, BaseViewHolder baseViewHolder) {
        this.adapter = deviceAdapter;
        this.device = device;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DeviceAdapter adapter = this.adapter;
        Device device = this.device;
        BaseViewHolder holder = this.holder;
        // Adapter mode 1 tags the event as change_device; any other mode tags it as icon.
        DeviceEvent event = new DeviceEvent(1 == adapter.mode ? "change_device" : "icon", device);
        event.position = holder.getLayoutPosition();
        EventBus.getDefault().post(event);
    }
}
