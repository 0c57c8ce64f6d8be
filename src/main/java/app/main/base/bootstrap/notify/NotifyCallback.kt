package app.main.base.bootstrap.notify

/**
 * Told once a notification has been posted.
 */
fun interface NotifyCallback {
    fun onShown(notificationId: Int)
}
