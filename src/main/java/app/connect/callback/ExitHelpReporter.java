package app.connect.callback;

import app.analytics.EventTracker;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

/**
 * Sends show_screencast_page with show_type exit_help; is_online is sent as 1 or 0 rather than a
 * boolean.
 */
public final class ExitHelpReporter implements Runnable {
    public final ScreenCastActivity activity;

    @Override
    public final void run() {
        int online = this.activity.isOnline() ? 1 : 0;
        u.i[] params = new u.i[2];
        params[0] = new u.i<>("is_online", Integer.valueOf(online));
        params[1] = new u.i<>("show_type", "exit_help");
        EventTracker.INSTANCE.onEvent("show_screencast_page", kotlin.collections.MapsKt.mapOf(params));
    }

    public ExitHelpReporter(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }
}
