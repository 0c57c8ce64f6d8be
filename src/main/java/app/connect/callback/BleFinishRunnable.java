/*
 * Runnable that finishes the BleConnectActivity it holds; BleConnectButtonClickListener posts it
 * with a 200 ms delay.
 */
package app.connect.callback;

import android.app.Activity;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;

public final class BleFinishRunnable implements Runnable {

    public final BleConnectActivity activity;

    public BleFinishRunnable(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.finish();
    }
}
