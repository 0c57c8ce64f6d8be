/*
 * Holds one to_id string, kept from being renamed by shrinking.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep

@Keep
data class UserIdBody(
    val to_id: String,
)
