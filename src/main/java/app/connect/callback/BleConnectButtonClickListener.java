/*
 * Handles a click by first triggering the cancel button, then finishing the BLE connect activity
 * 200 ms later.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding;

public final class BleConnectButtonClickListener implements View.OnClickListener {
    public final ConnectActivityBleConnectBinding binding;
    public final BleConnectActivity activity;

    public BleConnectButtonClickListener(ConnectActivityBleConnectBinding binding, BleConnectActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ConnectActivityBleConnectBinding binding = this.binding;
        BleConnectActivity activity = this.activity;
        // performClick runs the cancel button's own listener right away, before the finish below
        // is even scheduled.
        binding.cancelConnectBtn.performClick();
        // The finish is queued on the cancel button's message queue with a 200 ms delay rather
        // than called directly.
        binding.cancelConnectBtn.postDelayed(new BleFinishRunnable(activity), 200L);
    }
}
