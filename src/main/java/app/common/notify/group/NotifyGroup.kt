package app.common.notify.group

/**
 * The group a notification is shown in.
 */
enum class NotifyGroup(val key: String) {
    DEFAULT("default")
}
