package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;

import app.report.ScreencastStatTracker;
import app.analytics.EventTracker;

import java.util.Map;

public final class DirectionGuidePromptAction extends u.x.c.o_2 implements u.x.b.a {
    public final RTCRoomActivity activity;

    public DirectionGuidePromptAction(RTCRoomActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        RTCRoomActivity activity = this.activity;

        // Only tracks the prompt click, and only when a screencast reporter exists; unlike the
        // dismiss action, no preference is written.
        ScreencastStatTracker statTracker = activity.screencastReporter;
        if (statTracker != null) {
            EventTracker tracker = EventTracker.INSTANCE;
            Map eventParams = u.t.m_2.P(new u.i("room_id", statTracker.roomId), new u.i("send_type", statTracker.sendType));
            tracker.track("click_direction_guidance_prompt", eventParams);
        }

        return u.r_2.a;
    }
}
