/*
 * Holds one statement string as a request; @Keep protects it from code shrinking.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep

@Keep
data class GetShareInfoRequest(
    val statement: String
)
