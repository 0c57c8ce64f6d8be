/*
 * Joins a friend application with its account details, read from JSON keys application and
 * account.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FriendApply(
    @SerializedName("application") val applyInfo: ApplyInfo,
    @SerializedName("account") val applyUserInfo: ApplyUserInfo
)
