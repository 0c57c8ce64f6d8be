/*
 * A runnable that scales a captured progress level onto the room action bar's progress. It does
 * nothing when the view binding or the action bar is null.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding;
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

public final class RoomProgressRunnable implements Runnable {
    public final RTCRoomActivity activity;
    public final int progress;

    public RoomProgressRunnable(RTCRoomActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final RTCRoomActivity activity = this.activity;
        final int progress = this.progress;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        ConnectActivityRoomBinding binding = activity.viewBinding;
        if (binding != null) {
            MicCommonActionbar actionbar = binding.commonActionbar;
            if (actionbar != null) {
                // Scales by 10000/256, so 256 maps to 10000 and 128 to 5000; the cast drops the
                // fraction, so 1 gives 39.0625, which becomes 39.
                actionbar.setProgress((int) (progress * 10000.0f / 256.0f));
            }
        }
    }
}
