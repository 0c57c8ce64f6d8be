/*
 * Click handler for the my-device entry. It records the Cast step start and builds the screencast
 * route for "my_device". It passes up to ten of the fragment's devices in the bundle under
 * "bind_devices", then opens the route and records the step end.
 */
package app.connect.fragment.actions;

import android.os.Bundle;
import android.view.View;

import app.connect.device.ConnectRouter;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.ArrayList;

public class MyDeviceClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public MyDeviceClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackMenuStart(BindStep.Cast);
        Bundle bundle = new Bundle();
        String path = ConnectRouter.buildScreencastUrl("my_device");
        // At most the first ten devices are handed over
        ArrayList<Device> subList = null;
        if (fragment.devices != null) {
            // With 15 devices, indexes 0 to 9 are copied into a new ArrayList; with ten or fewer,
            // the fragment's own list is passed as it is.
            if (fragment.devices.size() > 10) {
                subList = new ArrayList<>(fragment.devices.subList(0, 10));
            } else {
                subList = fragment.devices;
            }
        }
        // A null device list leaves the bundle without bind_devices, but the route still opens.
        if (subList != null) {
            bundle.putSerializable("bind_devices", subList);
        }
        ConnectRouter.openRoute(fragment.getActivity(), path, bundle);
        fragment.trackMenuEnd(BindStep.Cast);
    }
}
