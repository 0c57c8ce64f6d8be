/*
 * Delayed task that hides the screencast control panel with the reason auto and then hides the
 * room controls.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

public final class RtcRoomAutoStartRunnable implements Runnable {
    public final RTCRoomActivity activity;

    public RtcRoomAutoStartRunnable(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RTCRoomActivity activity = this.activity;
        // The check skips all work once the activity is destroyed, since the task can run after
        // that.
        if (!activity.isDestroyed()) {
            activity.hideScreencastControlPanel("auto");
            activity.setControlsVisible(false);
        }
    }
}
