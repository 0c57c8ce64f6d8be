/*
 * Bundles the bind-step activity with a Wi-Fi SSID and password as a listener for SetWifiDialog;
 * all three values are fixed at construction and exposed as final fields.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

public class BindSetWifiListener implements SetWifiDialog.WifiDialogListener {

    public final BindStepFiveActivity activity;
    public final String ssid;
    public final String password;

    public BindSetWifiListener(BindStepFiveActivity activity, String ssid, String password) {
        this.activity = activity;
        this.ssid = ssid;
        this.password = password;
    }
}
