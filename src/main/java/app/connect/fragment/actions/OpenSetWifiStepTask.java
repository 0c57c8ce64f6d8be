/*
 * Starts BindStepFiveActivity from the fragment's context, passing the selected device's model
 * when there is one. It then calls trackMenuEnd with BindStep.SetWifi.
 */
package app.connect.fragment.actions;

import android.content.Intent;

import app.core.assistant.connect.tracking.menu.device.BindStep;
import app.pico.device.DeviceHelper;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

public final class OpenSetWifiStepTask implements Runnable {
    public final DeviceFragment fragment;

    public OpenSetWifiStepTask(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeviceFragment deviceFragment = this.fragment;
        Objects.requireNonNull(deviceFragment);
        Intent intent = new Intent(deviceFragment.context, BindStepFiveActivity.class);
        Device device = deviceFragment.getSelectedDevice();
        // The device_type extra is added only when a device is selected; otherwise the activity
        // starts without it.
        if (device != null) {
            intent.putExtra("device_type", DeviceHelper.getDeviceModel(device.getSn()));
        }
        // Both the Intent and this call use the fragment's context field, so it must be set before
        // this task runs.
        deviceFragment.context.startActivity(intent);
        deviceFragment.trackMenuEnd(BindStep.SetWifi);
    }
}
