package app.mirror.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import app.permission.NotificationPermissionHelper;

/**
 * The ready card: without the notification permission it opens the app's notification settings,
 * since casting is reported and stopped from a notification.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final MirrorCastingFragment fragment;

    public NotificationClickListener(MirrorCastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!NotificationPermissionHelper.isNotificationEnabled(fragment.requireContext())) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
            fragment.startActivity(intent);
        }
    }
}
