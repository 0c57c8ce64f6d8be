/*
 * Runnable that refreshes the microphone UI of the RTCRoomActivity it holds, so the update can be
 * posted to run later.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcRoomRefreshRunnable implements Runnable {

    public final RTCRoomActivity activity;

    public RtcRoomRefreshRunnable(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RTCRoomActivity activity = this.activity;
        activity.updateMicUi();
    }
}
