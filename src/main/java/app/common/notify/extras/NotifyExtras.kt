package app.common.notify.extras

import android.app.Notification

/**
 * How a notification draws attention.
 */
enum class NotifyExtras(val defaults: Int) {
    DEFAULT(Notification.DEFAULT_ALL)
}
