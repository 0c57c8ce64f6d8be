/*
 * Runnable that launches BindStepFiveActivity from the fragment's context and records the SetWifi
 * feature use.
 */
package app.connect.fragment.actions;

import android.content.Intent;

import app.pico.device.DeviceHelper;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public class StartBindRunnable implements Runnable {
    public final SimpleDeviceFragment fragment;

    public StartBindRunnable(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.context, BindStepFiveActivity.class);

        Device device = fragment.getSelectedDevice();
        // Without a selected device the activity starts with no device_type extra; otherwise the
        // model derived from the device serial is passed.
        if (device != null) {
            intent.putExtra("device_type", DeviceHelper.getDeviceModel(device.getSn()));
        }

        fragment.context.startActivity(intent);
        fragment.trackFeatureUse(BindStep.SetWifi);
    }
}
