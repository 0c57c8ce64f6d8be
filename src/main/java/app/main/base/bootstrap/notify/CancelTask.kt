/*
 * Goes through the active notifications and cancels, by id, each one whose extras satisfy the
 * predicate.
 */
package app.main.base.bootstrap.notify

import android.os.Bundle
import app.common.notify.NotifyUtil

/**
 * Cancels every posted notification whose extras match the predicate.
 */
class CancelTask(private val predicate: (Bundle) -> Boolean) : Runnable {
    override fun run() {
        val manager = NotifyUtil.notificationManager()
        for (posted in manager.activeNotifications) {
            // The predicate sees only the extras, such as the message_id that NotificationUtil
            // adds.
            if (predicate(posted.notification.extras)) {
                manager.cancel(posted.id)
            }
        }
    }
}
