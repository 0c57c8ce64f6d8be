/*
 * Request body carrying a user id and a VR device id as longs.
 */
package com.quasavex.bytedance.store.api

import androidx.annotation.Keep

@Keep
data class StoreSettingsExistRequestBody(
    val user_id: Long,
    val vr_device_id: Long
)
