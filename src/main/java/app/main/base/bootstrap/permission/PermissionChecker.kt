package app.main.base.bootstrap.permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets the app post notifications.
 */
object PermissionChecker {
    fun isNotificationAllowed(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
