/*
 * A click listener that routes the room screen's back control through the activity's
 * onBackPressed, so it behaves like the system back action.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RoomBackClickListener implements android.view.View.OnClickListener {
    public final RTCRoomActivity activity;

    public RoomBackClickListener(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        activity.onBackPressed();
    }
}
