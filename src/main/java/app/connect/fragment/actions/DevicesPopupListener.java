/*
 * Holds the DeviceFragment behind the devices popup; DeleteResultListener casts the popup's
 * listener to this type to reach that fragment.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public class DevicesPopupListener implements DevicesPopup.DevicesListener {
    public final DeviceFragment fragment;

    public DevicesPopupListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }
}
