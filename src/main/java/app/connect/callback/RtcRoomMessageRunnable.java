/*
 * Runnable that reapplies the room's current remote audio mute flag and then binds the remote
 * video for the given message.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcRoomMessageRunnable implements Runnable {

    public final RTCRoomActivity activity;

    public final String message;

    public RtcRoomMessageRunnable(RTCRoomActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        RTCRoomActivity activity = this.activity;
        String message = this.message;
        activity.setRemoteAudioMuted(activity.remoteAudioMuted);
        // A null message becomes an empty string before binding.
        activity.bindRemoteVideo(message == null ? "" : message, 1);
    }
}
