/*
 * Runnable that tracks a show_screencast_page event with show_type exit_help and is_online set to
 * 1 when the activity has an online device, otherwise 0.
 */
package app.connect.callback;

import app.analytics.EventTracker;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ExitHelpReporter implements Runnable {
    public final ScreenCastActivity activity;

    @Override
    public final void run() {
        // The online flag is sampled when the task runs, not when it is created.
        int online = this.activity.hasOnlineDevice() ? 1 : 0;
        kotlin.Pair[] params = new kotlin.Pair[2];
        params[0] = new kotlin.Pair<>("is_online", Integer.valueOf(online));
        params[1] = new kotlin.Pair<>("show_type", "exit_help");
        EventTracker.INSTANCE.track("show_screencast_page", kotlin.collections.MapsKt.mapOf(params));
    }

    public ExitHelpReporter(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }
}
