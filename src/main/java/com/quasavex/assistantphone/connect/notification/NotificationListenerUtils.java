package com.quasavex.assistantphone.connect.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification access for NotificationListener: whether the user granted it, the settings page
 * that grants it, and the off/on toggle that makes the system bind the listener again.
 */
public final class NotificationListenerUtils {

    private NotificationListenerUtils() {
    }

    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Access granted and the listener bound by the system. */
    public static boolean isEnabled(Context context) {
        return isListenerEnabled(context) && NotificationListener.state == 1;
    }

    /** Opens the system page where notification access is granted, unless it already is. */
    public static void prepare(Activity activity) {
        if (!isListenerEnabled(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    public static void toggleListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, NotificationListener.class);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
