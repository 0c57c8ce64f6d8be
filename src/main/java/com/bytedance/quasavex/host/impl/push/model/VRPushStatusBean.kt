/*
 * Wraps a nullable list of BizSwitch entries held in biz_switch.
 */
package com.bytedance.quasavex.host.impl.push.model

import androidx.annotation.Keep

@Keep
data class VRPushStatusBean(
    val biz_switch: List<BizSwitch>?
)
