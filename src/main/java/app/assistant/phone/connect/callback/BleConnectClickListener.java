/*
 * A tap goes on to the activity's view model as a connect request; the listener keeps nothing but
 * the activity.
 */
package app.assistant.phone.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;

/**
 * The connect button: starts pairing the headset.
 */
public final class BleConnectClickListener implements View.OnClickListener {
    public final BleConnectActivity activity;

    public BleConnectClickListener(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view model is fetched on every tap, not cached.
        activity.getViewModel().connectBle();
    }
}
