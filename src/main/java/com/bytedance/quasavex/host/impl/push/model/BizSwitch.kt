/*
 * Immutable device switch entry: DeviceID, SN and integer Status, all nullable.
 */
package com.bytedance.quasavex.host.impl.push.model

import androidx.annotation.Keep

@Keep
data class BizSwitch(
    val DeviceID: String?,
    val SN: String?,
    val Status: Int?,
)
