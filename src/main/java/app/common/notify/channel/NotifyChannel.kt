package app.common.notify.channel

/**
 * The notification channel a notification is posted on.
 */
enum class NotifyChannel(val id: String, val title: String) {
    DEFAULT("default", "Notifications")
}
