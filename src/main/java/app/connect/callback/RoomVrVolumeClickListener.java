/*
 * A click handler that toggles the room's remote audio mute state. It shows a toast for the new
 * state and, when a stat tracker exists, reports the change with how long the previous state
 * lasted. It then flips the flag through setRemoteAudioMuted.
 */
package app.connect.callback;

import android.os.SystemClock;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.report.ScreencastStatTracker;
import app.analytics.EventTracker;

import java.util.Map;

public final class RoomVrVolumeClickListener implements android.view.View.OnClickListener {
    public final RTCRoomActivity activity;

    public RoomVrVolumeClickListener(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        activity.showControlsTemporarily(true);
        // The state is read once before toggling, so the toast and the event both describe the
        // switch from this value. For example, muted true gives the sound-on toast, with
        // status_before off and status_after on.
        boolean remoteAudioMuted = activity.remoteAudioMuted;
        activity.showToast(remoteAudioMuted ? R.string.aio_remote_casting_vr_sound_on : R.string.aio_remote_casting_vr_sound_off);
        ScreencastStatTracker reporter = activity.screencastReporter;
        if (reporter != null) {
            EventTracker tracker = EventTracker.INSTANCE;
            // The duration is uptime milliseconds since lastShowTime, the same field reset just
            // below after each report.
            Map eventParams = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("status_before", remoteAudioMuted ? "off" : "on"), new kotlin.Pair("status_before_duration", (Long) (SystemClock.uptimeMillis() - reporter.lastShowTime)), new kotlin.Pair("status_after", remoteAudioMuted ? "on" : "off"), new kotlin.Pair("room_id", reporter.roomId), new kotlin.Pair("send_type", reporter.sendType));
            tracker.track("change_screencast_vr_volume", eventParams);
            reporter.lastShowTime = SystemClock.uptimeMillis();
        }
        // The mute flag is changed last, after the toast and the event have used the old value.
        activity.setRemoteAudioMuted(!remoteAudioMuted);
    }
}
