/*
 * Handles the result of a marketing push check. When the result is true and the activity is not
 * finishing, it shows a vertical confirm dialog asking the user to allow notifications and logs
 * that the dialog was shown. The dialog receives three actions: NullAction,
 * RejectNotificationAction and a new AllowNotificationAction for this activity.
 */
package app.main;

import com.bytedance.quasavex.design.view.dialogs.DialogHelper;
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.global.main.MainActivity;

import java.util.Objects;

import app.bootstrap.AnalyticsLogger;
import app.marketing.push.MarketingPushControl.ResultCallback;

public final class NotificationPermissionCallback implements ResultCallback {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(boolean result) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // A false result shows nothing. The isFinishing check keeps the dialog from being shown on
        // an activity that is closing.
        if (result && !mainActivity.isFinishing()) {
            DialogHelper.INSTANCE.showSimpleVerticalConfirmDialog(mainActivity, "", mainActivity.getResources().getString(R.string.app_event_notification_authorization_alert_desc), mainActivity.getResources().getString(R.string.app_event_notification_authorization_alert_cancel), DialogTheme.Light, mainActivity.getResources().getString(R.string.app_event_notification_authorization_alert_ok), DialogTheme.Primary, NullAction.instance, RejectNotificationAction.instance, new AllowNotificationAction(mainActivity));
            AnalyticsLogger.logEvent("show_allow_notification_popup", null);
        }
    }
}
