/*
 * Builds each notification on the channel, group and alert defaults passed in and posts it under
 * the caller's id; ids come from one process-wide atomic counter.
 */
package app.common.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import app.assistant.platform.bootstrap.context.AppContextHolder
import app.common.notify.channel.NotifyChannel
import app.common.notify.extras.NotifyExtras
import app.common.notify.group.NotifyGroup
import java.util.concurrent.atomic.AtomicInteger

/**
 * Posts and cancels the app's notifications, each under an id from nextNotificationId.
 */
object NotifyUtil {
    /**
     * Starts at 1000 and incrementAndGet hands out 1001, 1002 and so on, so concurrent callers
     * never share an id until the int wraps.
     */
    private val ids = AtomicInteger(1000)

    fun nextNotificationId(): Int = ids.incrementAndGet()

    fun nextId(): Int = nextNotificationId()

    /**
     * Uses the app-wide context, not a caller's, so cancel works without one.
     */
    fun notificationManager(): NotificationManager =
        AppContextHolder.sContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun show(
        context: Context,
        id: Int,
        rippleIntent: PendingIntent?,
        text: String,
        smallIcon: Icon,
        title: String,
        extraText: String,
        channel: NotifyChannel,
        group: NotifyGroup,
        extras: NotifyExtras,
        extraInfo: Bundle,
        useChronometer: Boolean,
        autoCancel: Boolean,
        vararg actions: Notification.Action
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every call, so the channel exists before the builder posts on its id.
        manager.createNotificationChannel(
            NotificationChannel(channel.id, channel.title, NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = Notification.Builder(context, channel.id)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setSubText(extraText.ifEmpty { null })
            .setContentIntent(rippleIntent)
            .setGroup(group.key)
            .setDefaults(extras.defaults)
            .addExtras(extraInfo)
            .setUsesChronometer(useChronometer)
            .setAutoCancel(autoCancel)
            .setActions(*actions)
            .build()
        // Posting again with an id still showing replaces that notification rather than adding a
        // second.
        manager.notify(id, notification)
    }

    fun cancel(id: Int) {
        notificationManager().cancel(id)
    }
}
