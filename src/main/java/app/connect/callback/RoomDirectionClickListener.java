/*
 * A click handler that keeps the room controls visible for a while and then requests the
 * microphone permission. It passes an RtcMicPermissionCallback bound to the same activity to
 * receive the result.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RoomDirectionClickListener implements android.view.View.OnClickListener {
    public final RTCRoomActivity activity;

    public RoomDirectionClickListener(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        // The controls are refreshed first, so they are on screen when the permission request
        // begins.
        activity.showControlsTemporarily(true);
        activity.requestMicPermission(activity, new RtcMicPermissionCallback(activity));
    }
}
