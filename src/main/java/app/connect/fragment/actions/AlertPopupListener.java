/*
 * Holds the SimpleDeviceFragment that receives alert popup events for devices; the class declares
 * no methods of its own beyond keeping that reference.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public class AlertPopupListener implements DevicesAlertPopup.DevicesAlertListener {
    public final SimpleDeviceFragment fragment;

    public AlertPopupListener(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }
}
