package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.quasavex.assistant.friend.model.FriendApply

/**
 * 申请列表响应
 * @param list 申请列表
 * @param has_more 是否有更多
 * @param next_id 用于分页
 * @param unread_count 未读数
 * @param count 申请列表总数
 */

@Keep
data class ApplicationListResponse(
    val list: List<FriendApply>?,
    val has_more: Boolean?,
    val next_id: Long?,
    val unread_count: Int?,
    val count: Int?,
)
