/*
 * Posts a friend notification through NotifyUtil with the app context and then tells an optional
 * callback. It also holds a replaceable toast handler for the foreground.
 */
package app.im.notification

import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.widget.Toast
import app.assistant.platform.bootstrap.context.AppContextHolder
import app.common.notify.NotifyUtil
import app.common.notify.channel.NotifyChannel
import app.common.notify.extras.NotifyExtras
import app.common.notify.group.NotifyGroup
import app.main.base.bootstrap.notify.NotifyCallback
import java.util.concurrent.atomic.AtomicReference

/**
 * Posts friend notifications, and shows them as a toast while the app is in front.
 */
object NotificationUtil {
    fun interface ToastHandler {
        fun show(title: String, desc: String, icon: Icon?)
    }

    /**
     * The AtomicReference lets another handler be swapped in from any thread. The default shows
     * "title: desc" as a short toast and ignores the icon.
     */
    @JvmField
    val toastHandler = AtomicReference<ToastHandler>(ToastHandler { title, desc, _ ->
        Toast.makeText(AppContextHolder.sContext, "$title: $desc", Toast.LENGTH_SHORT).show()
    })

    fun show(
        title: String,
        desc: String,
        notificationId: Int,
        icon: Icon,
        messageId: String,
        callback: NotifyCallback?,
        intent: PendingIntent?,
        bundle: Bundle
    ) {
        // The caller's bundle is copied, so adding message_id leaves it unchanged.
        val extras = Bundle(bundle).apply { putString("message_id", messageId) }
        NotifyUtil.show(
            AppContextHolder.sContext, notificationId, intent, desc, icon, title, "",
            NotifyChannel.DEFAULT, NotifyGroup.DEFAULT, NotifyExtras.DEFAULT, extras, false, true
        )
        // The callback runs only after NotifyUtil.show returns, and it gets the same notification
        // id.
        callback?.onShown(notificationId)
    }
}
