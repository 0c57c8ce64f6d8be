package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

/**
 * How the viewer stands to a user: blocked either way, a friend request sent, the friend type.
 */
@Keep
data class RelationInfo(
    val block: Boolean?,
    val be_block: Boolean?,
    val applied: Boolean?,
    val friend_type: Int?
) {
    val friendType: FriendType
        get() = FriendType.of(friend_type)
}
