/*
 * Click handler for the push dialog's confirm button. It closes the dialog and reports a continue
 * interaction. If notifications are still disabled, it then either opens the system notification
 * settings or requests the POST_NOTIFICATIONS runtime permission. When notifications are already
 * enabled, nothing happens beyond the dismiss and the report.
 */
package app.main;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.dialog.PushDialog;

import java.util.Objects;

import app.analytics2.EventReporter;
import app.permission.NotificationPermissionHelper;
import app.permission.PermissionHelper;
import app.permission.callbacks.EmptyPermissionCallback;
import kotlin.jvm.internal.Intrinsics;

public final class GoSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PushDialog dialog;

    public GoSettingsClickListener(MainActivity mainActivity, PushDialog pushDialog) {
        this.activity = mainActivity;
        this.dialog = pushDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        AppCompatDialog appCompatDialog = this.dialog;
        Objects.requireNonNull(activity);
        // The dialog is dismissed before anything else, so it is gone before the settings page or
        // the permission prompt appears.
        appCompatDialog.dismiss();
        EventReporter.reportInteraction("go_set_popup_interaction", "continue");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!NotificationPermissionHelper.isNotificationEnabled(activity)) {
            // Below Android 13, or without a rationale to show, the settings page is the only way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                NotificationPermissionHelper.openNotificationSettings(activity);
                return;
            }
            Intrinsics.checkNotNullParameter(activity, "activity");
            // This is reached only on Android 13 or later when the system says a rationale should
            // be shown, so a new request can still show the permission prompt. The empty callback
            // means the result is not acted on here.
            PermissionHelper.Companion.requestPermissions(activity, new EmptyPermissionCallback(), "android.permission.POST_NOTIFICATIONS");
        }
    }
}
