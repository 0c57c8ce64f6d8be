/*
 * Extra user fields; every property has a default, so missing values still construct.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class ExtraData(
    val userId: Long = 0,
    val nick_name: String = "",
    val avatar: String = "",
    val redirect_value: String = ""
)
