/*
 * One scene's id, name and unsubscribe flag, all nullable; @Keep stops shrinking.
 */
package com.bytedance.quasavex.host.impl.push.model

import androidx.annotation.Keep

@Keep
data class SwitchBean(
    val has_unsubscribe: Boolean?,
    val scene_id: Int?,
    val scene_name: String?
)
