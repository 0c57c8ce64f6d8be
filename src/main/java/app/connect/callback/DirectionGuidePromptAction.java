/*
 * A no-argument Kotlin callback that sends a click_direction_guidance_prompt analytics event
 * tagged with the room id and send type from the activity's stat tracker. It changes no UI or
 * stored state.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.report.ScreencastStatTracker;
import app.analytics.EventTracker;

import java.util.Map;

public final class DirectionGuidePromptAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RTCRoomActivity activity;

    public DirectionGuidePromptAction(RTCRoomActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        RTCRoomActivity activity = this.activity;

        ScreencastStatTracker statTracker = activity.screencastReporter;
        // Without a stat tracker, the event is skipped entirely instead of being sent without room
        // fields.
        if (statTracker != null) {
            EventTracker tracker = EventTracker.INSTANCE;
            Map eventParams = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("room_id", statTracker.roomId), new kotlin.Pair("send_type", statTracker.sendType));
            tracker.track("click_direction_guidance_prompt", eventParams);
        }

        return kotlin.Unit.INSTANCE;
    }
}
