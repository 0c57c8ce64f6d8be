package com.quasavex.assistant.im.notification

/**
 * How a notification is shown while the app is in the foreground.
 */
object NotifyExecutor {
    enum class Mode {
        MUTE,
        TOAST,
        NOTIFICATION
    }
}
