/*
 * Request body naming one target user, where to_id itself serves as the JSON key.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

@Keep
data class UserIdBody(val to_id: String)
