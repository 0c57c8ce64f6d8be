/*
 * Gson models for one page of blocked users: Data carries the list plus has_more and next_id for
 * requesting the next page, and each BlockedUser pairs its block record (DenyInfo) with the
 * blocked account (DenyAccount). @SerializedName maps the snake_case JSON keys onto these
 * properties.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class FriendBlockDataWrapper {
    /**
     * The list is nullable, so callers must handle a page with no list.
     */
    @Keep
    data class Data(
            @SerializedName("has_more")
            val hasMore: Boolean,
            @SerializedName("next_id")
            val nextId: Long,
            val list: List<BlockedUser>?
    )

    @Keep
    data class BlockedUser(
            @SerializedName("deny_info")
            val denyInfo: DenyInfo,
            val account: DenyAccount
    )

    /**
     * Every account field is nullable, and avatar is read from the JSON key profile rather than
     * avatar.
     */
    @Keep
    data class DenyAccount(
            @SerializedName("pico_id")
            val picoId: String?,
            @SerializedName("nick_name")
            val nickName: String?,
            @SerializedName("profile")
            val avatar: String?,
            val gender: Int?,
            val intro: String?,
            val status: Int?,
            @SerializedName("last_online")
            val lastOnline: String?,
            @SerializedName("last_online_int")
            val lastOnlineInSecond: Long?
    )


    @Keep
    data class DenyInfo(
            val id: Long,
            @SerializedName("deny_id")
            val denyId: String,
            @SerializedName("from_app_id")
            val fromAppId: String,
            @SerializedName("created_at")
            val createdAt: String

    )
}
