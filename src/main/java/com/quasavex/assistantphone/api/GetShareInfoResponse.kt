/*
 * Pairs a nullable PicoProfile user_info with a scenes string, also kept from shrinking.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

@Keep
data class GetShareInfoResponse(
    val user_info: PicoProfile?,
    val scenes: String
)
