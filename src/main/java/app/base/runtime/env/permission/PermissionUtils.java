package app.base.runtime.env.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.main.base.bootstrap.permission.PermissionChecker;

/**
 * The system permission the friend pages ask about: whether the app may post notifications, and
 * the system screen where the user turns them on.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean isPermissionEnabled(Context context) {
        return PermissionChecker.INSTANCE.isNotificationAllowed(context);
    }

    public static void openSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
