/*
 * Gson model for one page of a friend list: PicoProfile entries, a has_more flag, a next_id cursor
 * and a version number; the list may be null.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.google.gson.annotations.SerializedName

class FriendDataWrapper {
    @Keep
    data class Data(
        @SerializedName("has_more")
        val hasMore: Boolean,
        @SerializedName("next_id")
        val nextId: Long,
        val version: Int,
        val list: List<PicoProfile>?
    )
}
