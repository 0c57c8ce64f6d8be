/*
 * Holds a profile filled by Gson through the SerializedName keys. The members below turn its
 * nullable raw fields into non-null values for display.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A user's profile as the account server sends it. status 1 means online; the display name is
 * the remark the viewer gave, else the nickname.
 */
@Keep
data class PicoProfile(
    @SerializedName("account_id") val accountId: String,
    @SerializedName("pico_id") val picoId: String?,
    @SerializedName("nick_name") val nikeName: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("avatar") val avatar: String?,
    @get:JvmName("get_gender") @SerializedName("gender") val gender: Int?,
    @SerializedName("intro") val intro: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("last_online") val lastOnline: String?,
    @SerializedName("last_online_int") val lastOnlineInSeconds: Long?,
    @SerializedName("from_app_id") val fromAppId: String?,
    @SerializedName("relation_info") val relationInfo: RelationInfo?,
    @SerializedName("application_status") val applicationStatus: UserApplicationStatus?
) {
    /**
     * Returns the same value as nikeName, under the spelling nickName.
     */
    val nickName: String?
        get() = nikeName

    /**
     * A missing time counts as 0, so 90 seconds gives 90000 ms and null gives 0.
     */
    val lastOnlineInMillis: Long
        get() = (lastOnlineInSeconds ?: 0L) * 1000

    /**
     * null, 0 or 2 all give Offline.
     */
    val onlineStatus: OnlineStatus
        get() = if (status == 1) OnlineStatus.Online else OnlineStatus.Offline

    /**
     * A null status becomes 0.
     */
    fun obtainStatus(): Int = status ?: 0

    /**
     * An empty remark counts as none. With no remark and a null nickname, the name is the empty
     * string.
     */
    fun obtainDisplayName(): String = if (remark.isNullOrEmpty()) nikeName ?: "" else remark

    enum class OnlineStatus(val isOnline: Boolean) {
        Online(true),
        Offline(false)
    }
}
