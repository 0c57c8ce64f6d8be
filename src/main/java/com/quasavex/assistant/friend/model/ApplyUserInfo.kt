/*
 * Holds the account shown with a friend application; the avatar is read from the JSON key profile.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApplyUserInfo(
    @SerializedName("nick_name") val nickname: String,
    @SerializedName("profile") val avatar: String,
    @SerializedName("last_online_int") val lastOnline: Long
)
