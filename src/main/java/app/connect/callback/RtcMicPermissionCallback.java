/*
 * Runs once the microphone permission result is known. When a screencast tracker exists, it logs a
 * change_screencast_micro event. It then either toggles the room's mic state or asks the user to
 * grant access.
 */
package app.connect.callback;

import android.os.SystemClock;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.connect.device.BooleanResultCallback;
import app.report.ScreencastStatTracker;
import app.analytics.EventTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RtcMicPermissionCallback implements BooleanResultCallback {
    public final RTCRoomActivity activity;

    public RtcMicPermissionCallback(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean granted) {
        String statusBefore;
        RTCRoomActivity activity = this.activity;
        boolean micOff = activity.micOff;
        ScreencastStatTracker tracker = activity.screencastReporter;
        if (tracker != null) {
            EventTracker eventTracker = EventTracker.INSTANCE;
            Pair[] pairs = new Pair[6];
            // The before-state is on only when the mic was on and permission was granted; a denied
            // request always reports off.
            if (!micOff && granted) {
                statusBefore = "on";
            } else {
                statusBefore = "off";
            }
            pairs[0] = new Pair<>("status_before", statusBefore);
            // The duration is the time since the tracker's last recorded event, in uptime
            // milliseconds; the reset below makes it per event.
            pairs[1] = new Pair<>("status_before_duration", Long.valueOf(SystemClock.uptimeMillis() - tracker.lastEventTime));
            boolean micOnAfter = false;
            // The after-state is on only when the mic was off and is being turned on. For example,
            // micOff true and granted true gives before off, after on and is_not_authorized 0.
            if (micOff && granted) {
                micOnAfter = true;
            }
            String statusAfter = micOnAfter ? "on" : "off";
            pairs[2] = new Pair<>("status_after", statusAfter);
            pairs[3] = new Pair<>("room_id", tracker.roomId);
            pairs[4] = new Pair<>("send_type", tracker.sendType);
            pairs[5] = new Pair<>("is_not_authorized", granted ? 0 : 1);
            eventTracker.track("change_screencast_micro", MapsKt.mapOf(pairs));
            tracker.lastEventTime = SystemClock.uptimeMillis();
        }
        if (granted) {
            // micOff is flipped first, and the toast, the publish state and the UI all read the
            // new value.
            boolean nowMicOff = !activity.micOff;
            activity.micOff = nowMicOff;
            activity.showToast(nowMicOff ? R.string.aio_remote_casting_micro_off : R.string.aio_remote_casting_micro_on);
            activity.updateMicPublish(activity.micOff);
            activity.updateMicUi();
            return;
        }
        // On denial the mic state stays unchanged and a snackbar asks for the microphone
        // permission.
        String string = activity.getString(com.bytedance.mpaas.share.R.string.permission_must_agree,
                activity.getString(com.bytedance.mpaas.share.R.string.permission_microphone));
        activity.showSnackbar(string);
    }
}
