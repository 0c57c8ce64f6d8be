package com.bytedance.picovr.apilayer.push

/**
 * 访问服务器消息设置状态
 */
data class PushSwitchStatus(
    val isSuccess: Boolean,
    var childSwitchers: List<ChildSwitcher>?
)
