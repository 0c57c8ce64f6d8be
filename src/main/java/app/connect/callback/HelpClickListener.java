/*
 * Click handler for help on the screen-cast page. It opens the webview route with a help page
 * chosen by the device language, stores an ExitHelpReporter as the activity's pending task and
 * tracks an ask_help event.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.router.SmartRouter;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.analytics.EventTracker;
import app.network.util.LocaleUtils;

public final class HelpClickListener implements View.OnClickListener {
    public final ScreenCastActivity activity;

    @Override
    public final void onClick(View view) {
        ScreenCastActivity activity = this.activity;
        // Language tags starting with zh get the Chinese page; every other language gets the
        // English page.
        String url = LocaleUtils.getLanguageAndScript().startsWith("zh")
                ? "https://help-cdn.example/help/mobile_app_help_zh-hans.html"
                : "https://help-cdn.example/help/mobile_app_help_en.html";
        SmartRouter.buildRoute(activity, "//webview").withParam("url", url).withParam("from", "screencast").open();
        // The reporter is only stored here; this method does not run it.
        activity.pendingTask = new ExitHelpReporter(activity);
        EventTracker.INSTANCE.track("ask_help", kotlin.collections.MapsKt.emptyMap());
    }

    public HelpClickListener(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }
}
