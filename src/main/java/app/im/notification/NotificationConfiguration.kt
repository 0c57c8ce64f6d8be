package app.im.notification

import app.main.base.bootstrap.notify.NotifyCallback
import com.quasavex.assistant.im.notification.NotifyExecutor
import com.quasavex.assistant.util.AppStateHolder

/**
 * The kinds of friend notification. Chat kinds become an in-app toast while the app is in the
 * foreground; the others are always posted.
 */
enum class NotificationConfiguration(private val foregroundMode: NotifyExecutor.Mode?) {
    NewRequest(NotifyExecutor.Mode.TOAST),
    VoiceRoomInvite(NotifyExecutor.Mode.TOAST),
    Type209(null),
    Type210(null),
    Type212(null),
    Message(NotifyExecutor.Mode.TOAST),
    GameInvite(NotifyExecutor.Mode.TOAST),
    SportsPoke(NotifyExecutor.Mode.TOAST),
    Type100004(NotifyExecutor.Mode.MUTE),
    Default(null);

    fun isForegroundAware(): Boolean = foregroundMode != null

    fun foregroundAction(): NotifyExecutor.Mode =
        if (AppStateHolder.instance.isForeground) foregroundMode ?: NotifyExecutor.Mode.NOTIFICATION
        else NotifyExecutor.Mode.NOTIFICATION

    fun callback(): NotifyCallback? = null
}
