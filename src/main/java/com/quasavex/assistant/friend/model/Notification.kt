/*
 * Notification content with a mutable notificationId that starts null.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class Notification(
    val image: String?,
    val deeplink: String = "",
    val title: String?,
    val notify_id: String?,
    val desc: String?,
    var notificationId: Int? = null
) {
    /**
     * Invalid only when title and desc are both null, empty or blank.
     */
    fun isInValid():Boolean{
        return (title.isNullOrBlank() && desc.isNullOrBlank())
    }
}
