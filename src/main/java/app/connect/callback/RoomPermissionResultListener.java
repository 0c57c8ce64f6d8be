/*
 * Handles the microphone permission result for the room screen. A grant starts microphone capture;
 * a refusal shows a snackbar saying the microphone permission must be allowed.
 */
package app.connect.callback;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.connect.device.BooleanResultCallback;

public final class RoomPermissionResultListener implements BooleanResultCallback {
    public final RTCRoomActivity activity;

    public RoomPermissionResultListener(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        final RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        if (granted) {
            activity.startMicCapture();
            // The early return keeps the snackbar for refusals only.
            return;
        }
        // The localized microphone label is inserted as the format argument of the generic
        // must-agree string.
        String message = activity.getString(R.string.permission_must_agree, activity.getString(R.string.permission_microphone));
        activity.showSnackbar(message);
    }
}
