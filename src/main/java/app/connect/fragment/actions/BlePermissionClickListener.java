/*
 * Click handler that starts the phone notification step. It records the menu start, then shows a
 * toast when no device is selected or the device is not online. Otherwise it requests
 * Bluetooth-related permissions on the live activity, with PermissionGrantedHandler receiving the
 * outcome.
 */
package app.connect.fragment.actions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.sport.util.SportUtils;
import app.permission.PermissionHelper;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public class BlePermissionClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public BlePermissionClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.trackMenuStart(BindStep.PhoneNotification);

        Device device = fragment.getSelectedDevice();
        // The device must be present and report onlineForDNS before any permission is asked for.
        if (device == null || !device.onlineForDNS()) {
            SportUtils.showToastResource(fragment.getActivity(), R.string.connect_media_hint_not_connected);
        } else {
            Activity activity = fragment.getActivity();

            // A missing or finishing activity gets no permission dialog, and the tap is dropped
            // silently.
            if (activity != null && !activity.isFinishing()) {
                // Android 12 (S) and later use the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime
                // permissions; older releases need location permission for Bluetooth scanning
                // instead.
                PermissionHelper.Companion.requestPermissions(activity,
                        new PermissionGrantedHandler(fragment, activity),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                                : new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
            }
        }
    }
}
