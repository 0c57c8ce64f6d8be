package com.quasavex.assistant.friend.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A friend push, from the server or made from an IM message. localExtraData is never sent.
 */
@Keep
data class PushMessage(
    val notification: Notification?,
    val extra: ExtraData?,
    val data: ExtraData?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("msg_type") val msgType: String?,
    @SerializedName("service_type") val serviceType: String?,
    @SerializedName("expire_time") val expireTime: Long,
    @Transient val localExtraData: Map<String, Any?> = emptyMap()
) {
    val getNotifyId: String?
        get() = notification?.notify_id

    fun isNotificationInValid(): Boolean = notification == null || notification.isInValid()
}
