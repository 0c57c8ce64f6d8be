package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

/**
 * 申请列表请求body
 * @param size 每页大小
 * @param next_id 用于分页
 * @param with_unread_count 返回未读数
 * @param is_process 处理状态
 */
@Keep
data class ApplicationListRequestBody constructor(
    val size: Int = 50,
    val next_id: Long = 0,
    val with_unread_count: Boolean = true,
    val is_process: Int = 0,
)
