/*
 * Click listener that opens the help page of the BleConnectActivity it holds.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;
import com.quasavex.assistantphone.connect.activity.NotifyOpenActivity;

public final class BleOpenClickListener implements View.OnClickListener {

    public final BleConnectActivity activity;

    public BleOpenClickListener(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This assignment compiles because BleConnectActivity is a NotifyOpenActivity subtype, and
        // openHelpPage is called through that type.
        NotifyOpenActivity activity = this.activity;
        activity.openHelpPage();
    }
}
