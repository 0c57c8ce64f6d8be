/*
 * Request body listing user IDs, where the property name itself serves as the JSON key.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep

@Keep
data class UserApplicationStatusRequestBody(var user_id_list: List<String>)
