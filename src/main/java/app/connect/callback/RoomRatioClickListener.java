/*
 * A click handler that cycles the room's render mode through RTCRoomActivity.renderModes, using
 * the activity's retryCount field as the current index. It applies the next mode and stores the
 * new index. When a stat tracker exists, it first reports a ratio-change event with the old and
 * new mode labels and how long the old mode lasted.
 */
package app.connect.callback;

import android.os.SystemClock;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.report.ScreencastStatTracker;
import app.analytics.EventTracker;

import java.util.Map;

public final class RoomRatioClickListener implements android.view.View.OnClickListener {
    public final RTCRoomActivity activity;

    public RoomRatioClickListener(RTCRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;

        activity.showControlsTemporarily(true);
        int previousIndex = activity.retryCount;
        // The index wraps around; with a three-entry array and retryCount 2, the next index is (2
        // + 1) % 3 = 0.
        int nextIndex = (activity.retryCount + 1) % RTCRoomActivity.renderModes.length;
        // retryCount must already be a valid index into renderModes.
        int currentMode = RTCRoomActivity.renderModes[previousIndex];
        int nextMode = RTCRoomActivity.renderModes[nextIndex];
        ScreencastStatTracker statTracker = activity.screencastReporter;
        if (statTracker != null) {

            // Mode 1 is labelled full and mode 2 is labelled 1:1; any other mode value is reported
            // with an empty label.
            String statusBefore = "";
            if (currentMode == 1) {
                statusBefore = "full";
            } else if (currentMode == 2) {
                statusBefore = "1:1";
            }

            String statusAfter = "";
            if (nextMode == 1) {
                statusAfter = "full";
            } else if (nextMode == 2) {
                statusAfter = "1:1";
            }

            EventTracker tracker = EventTracker.INSTANCE;
            // The duration is uptime milliseconds since lastClickTime was last set, and it is
            // reset right after reporting, so it measures how long the previous ratio was shown.
            Map eventParams = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("status_before", statusBefore), new kotlin.Pair("status_before_duration", (Long) (SystemClock.uptimeMillis() - statTracker.lastClickTime)), new kotlin.Pair("status_after", statusAfter), new kotlin.Pair("room_id", statTracker.roomId), new kotlin.Pair("send_type", statTracker.sendType));
            tracker.track("change_screencast_ratio", eventParams);
            statTracker.lastClickTime = SystemClock.uptimeMillis();
        }
        // The mode is applied before the new index is stored; both steps run whether or not a
        // tracker exists.
        activity.applyAspectMode(nextMode);
        activity.retryCount = nextIndex;
    }
}
