/*
 * Tracks one screencast session and sends its analytics events. Each instance holds a room id and
 * send type, and every event carries both. The constructor stamps all time fields with
 * SystemClock.uptimeMillis. startTime and lastStatusTime are used to work out durations. Each
 * report method builds a fixed-size array of key/value pairs, turns it into a map and passes it to
 * EventTracker under its own event name. reportSwitchStatus also resets lastStatusTime, so its
 * duration covers the time since the previous switch or since the tracker was created.
 */
package app.report;

import android.os.SystemClock;

import app.analytics.EventTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScreencastStatTracker {
    public long pendingTime;
    public final String roomId;
    public final String sendType;
    /**
     * Fixed at construction; reportEndReceive measures the session length from it.
     */
    public final long startTime;
    public long lastClickTime;
    public long lastShowTime;
    public long lastEventTime;
    /**
     * Changed only by reportSwitchStatus. Until the first switch it holds the construction time.
     */
    public long lastStatusTime;

    /**
     * turnedOn gives the new state; the previous state is taken to be the opposite. true reports
     * off then on, and false reports on then off.
     */
    public final void reportSwitchStatus(boolean turnedOn) {
        EventTracker tracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[5];
        String offStatus = "off";
        pairs[0] = new Pair<>("status_before", turnedOn ? "off" : "on");
        pairs[1] = new Pair<>("status_after", turnedOn ? "on" : offStatus);
        // Uptime leaves out deep sleep. Example: created at 10000 ms and switched at 25000 ms
        // gives a before-duration of 15000.
        Long beforeDuration = SystemClock.uptimeMillis() - lastStatusTime;
        pairs[2] = new Pair<>("status_before_duration", beforeDuration);
        String currentRoomId = this.roomId;
        pairs[3] = new Pair<>("room_id", currentRoomId);
        String currentSendType = this.sendType;
        pairs[4] = new Pair<>("send_type", currentSendType);
        tracker.track("direction_guidance_switch", MapsKt.mapOf(pairs));
        // The clock is read again after tracking, so the next duration starts a little after this
        // event's end time.
        lastStatusTime = SystemClock.uptimeMillis();
    }

    /**
     * buttonType is sent as given. isPassive only picks the exit_type value, "passive" or
     * "active".
     */
    public final void reportExitPopupClick(boolean isPassive, String buttonType) {
        Intrinsics.checkNotNullParameter(buttonType, "buttonType");
        EventTracker tracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[4];
        String currentRoomId = this.roomId;
        Pair pair = new Pair<>("room_id", currentRoomId);
        int i = 0;
        pairs[i] = pair;
        i = 1;
        String currentSendType = this.sendType;
        Pair pair2 = new Pair<>("send_type", currentSendType);
        pairs[i] = pair2;
        i = 2;
        Pair pair3 = new Pair<>("button_type", buttonType);
        pairs[i] = pair3;
        i = 3;
        String passiveType = "passive";
        String exitType = isPassive ? passiveType : "active";
        Pair pair4 = new Pair<>("exit_type", exitType);
        pairs[i] = pair4;
        tracker.track("click_exit_screencast_popup", MapsKt.mapOf(pairs));
    }

    /**
     * reason is sent under the key "abnormal_type". endBy and endType are sent as given.
     */
    public final void reportEndReceive(String endBy, String endType, String reason) {
        Intrinsics.checkNotNullParameter(endBy, "endBy");
        Intrinsics.checkNotNullParameter(endType, "endType");
        Intrinsics.checkNotNullParameter(reason, "reason");
        EventTracker tracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[6];
        String currentRoomId = this.roomId;
        Pair pair = new Pair<>("room_id", currentRoomId);
        int i = 0;
        pairs[i] = pair;
        i = 1;
        String currentSendType = this.sendType;
        Pair pair2 = new Pair<>("send_type", currentSendType);
        pairs[i] = pair2;
        i = 2;
        Pair pair3 = new Pair<>("end_by", endBy);
        pairs[i] = pair3;
        i = 3;
        Pair pair4 = new Pair<>("end_type", endType);
        pairs[i] = pair4;
        i = 4;
        Pair pair5 = new Pair<>("abnormal_type", reason);
        pairs[i] = pair5;
        i = 5;
        // Example: created at 5000 ms of uptime and ended at 65000 ms gives duration 60000.
        Long duration = SystemClock.uptimeMillis() - this.startTime;
        Pair pair6 = new Pair<>("duration", duration);
        pairs[i] = pair6;
        tracker.track("end_receive_screen", MapsKt.mapOf(pairs));
    }

    /**
     * Uses the same "passive"/"active" choice as reportExitPopupClick, so the show and click
     * events can be matched.
     */
    public final void reportShowExitPopup(boolean isPassive) {
        EventTracker tracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[3];
        String currentRoomId = this.roomId;
        Pair pair = new Pair<>("room_id", currentRoomId);
        int i = 0;
        pairs[i] = pair;
        i = 1;
        String currentSendType = this.sendType;
        Pair pair2 = new Pair<>("send_type", currentSendType);
        pairs[i] = pair2;
        i = 2;
        String passiveType = "passive";
        String exitType = isPassive ? passiveType : "active";
        Pair pair3 = new Pair<>("exit_type", exitType);
        pairs[i] = pair3;
        tracker.track("show_exit_screencast_popup", MapsKt.mapOf(pairs));
    }

    /**
     * Each timestamp reads the clock on its own, so the values may differ by a millisecond.
     */
    public ScreencastStatTracker(String roomId, String send_type) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(send_type, "send_type");
        this.roomId = roomId;
        this.sendType = send_type;
        this.startTime = SystemClock.uptimeMillis();
        this.lastClickTime = SystemClock.uptimeMillis();
        this.lastShowTime = SystemClock.uptimeMillis();
        this.lastEventTime = SystemClock.uptimeMillis();
        this.lastStatusTime = SystemClock.uptimeMillis();
    }
}
