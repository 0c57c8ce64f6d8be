/*
 * A list of friend applications with unread and total counts; all default to empty or zero.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class FriendApplyDetail(
    val applyInfoList: List<FriendApply> = emptyList(),
    val unreadCount: Int = 0,
    val totalCount: Int = 0
)
