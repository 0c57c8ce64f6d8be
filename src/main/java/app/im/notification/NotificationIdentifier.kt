package app.im.notification

/**
 * Which notification a message belongs to: its type and the user or conversation it is about.
 */
data class NotificationIdentifier(val msgType: String?, val bizUniqueId: String?)
