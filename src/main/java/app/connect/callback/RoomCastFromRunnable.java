/*
 * A runnable that sets the room activity's title from the cast source in a remote user's
 * ExtraInfo.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;

public final class RoomCastFromRunnable implements Runnable {
    public final RTCRoomActivity activity;
    public final ExtraInfo extraInfo;

    public RoomCastFromRunnable(RTCRoomActivity activity, ExtraInfo extraInfo) {
        this.activity = activity;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        final RTCRoomActivity activity = this.activity;
        final ExtraInfo extraInfo = this.extraInfo;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        // getCastFrom() is read when the runnable runs, not when it was created, so it reflects
        // the object's state at that moment.
        activity.updateTitle(extraInfo.getCastFrom());
    }
}
