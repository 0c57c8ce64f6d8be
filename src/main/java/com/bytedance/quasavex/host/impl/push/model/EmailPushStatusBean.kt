/*
 * Holds a nullable list of SwitchBean entries, one per scene.
 */
package com.bytedance.quasavex.host.impl.push.model

data class EmailPushStatusBean(
    val list: List<SwitchBean>?
)
