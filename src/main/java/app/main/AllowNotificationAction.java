/*
 * Runs when the user picks allow on the notification prompt. It reports the choice and turns on
 * the push preferences through the marketing job. If system notifications for the app are still
 * disabled, it then builds and shows a push dialog. That dialog's cancel button is wired to
 * CancelClickListener and its confirm button to GoSettingsClickListener. It returns Unit so it can
 * fill a no-argument callback slot.
 */
package app.main;

import android.content.Context;
import android.view.View;

import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.dialog.PushDialog;

import java.util.Objects;

import app.analytics2.EventReporter;
import app.bootstrap.AnalyticsLogger;
import app.marketing.push.MarketingDialogCheckJobKt;
import app.permission.NotificationPermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * NotificationPermissionCallback creates a new instance for its activity and passes it to the
 * confirm dialog it shows.
 */
public final class AllowNotificationAction implements Function0 {
    public final MainActivity activity;

    public AllowNotificationAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        // Throws NullPointerException at once if the action was built without an activity.
        Objects.requireNonNull(mainActivity);
        EventReporter.reportInteraction("allow_notification_popup_interaction", "allow");
        Context applicationContext = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        // Runs in the process lifecycle scope rather than in this activity's.
        MarketingDialogCheckJobKt.setPushOpenByType(true, true, true, false, applicationContext);
        // System notifications are still off: offer to open the settings.
        if (!NotificationPermissionHelper.isNotificationEnabled(mainActivity)) {
            PushDialog pushDialog = new PushDialog(mainActivity);
            String message = mainActivity.getResources().getString(R.string.menu_event_notification_app_push_alert_content);
            // Each listener keeps a reference to this dialog so it can dismiss the dialog when its
            // button is tapped.
            CancelClickListener cancelClickListener = new CancelClickListener(pushDialog);
            pushDialog.messageView.setText(message);
            String cancelText = mainActivity.getResources().getString(R.string.menu_event_notification_receive_authorization_alert_cancel);
            pushDialog.noButton.setVisibility(View.VISIBLE);
            pushDialog.noButton.setText(cancelText);
            pushDialog.noButton.setOnClickListener(cancelClickListener);
            String confirmText = mainActivity.getResources().getString(R.string.menu_event_notification_receive_authorization_alert_ok);
            GoSettingsClickListener goSettingsClickListener = new GoSettingsClickListener(mainActivity, pushDialog);
            pushDialog.yesButton.setVisibility(View.VISIBLE);
            pushDialog.yesButton.setText(confirmText);
            pushDialog.yesButton.setOnClickListener(goSettingsClickListener);
            // The display event is logged only on this branch, where the settings dialog is
            // actually about to be shown.
            AnalyticsLogger.logEvent("show_go_set_notification_popup", null);
            pushDialog.show();
        }
        // Function0 must return an Object, so Unit.INSTANCE is returned to mean no result on both
        // paths.
        return Unit.INSTANCE;
    }
}
