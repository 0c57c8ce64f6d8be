/*
 * A tap finishes the activity the listener was built with, and nothing else happens.
 */
package app.assistant.phone.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;

/**
 * The cancel button: leaves the pairing page.
 */
public final class BleCancelClickListener implements View.OnClickListener {
    public final BleConnectActivity activity;

    public BleCancelClickListener(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the page closes; the view model is not asked to do anything.
        activity.finish();
    }
}
