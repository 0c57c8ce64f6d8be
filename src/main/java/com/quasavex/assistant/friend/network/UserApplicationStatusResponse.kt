/*
 * Response wrapper holding an application status entry for each queried user; the list may be
 * null.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

class UserApplicationStatusResponse {
    @Keep
    data class Data(
        val list: List<UserApplicationStatus>?
    )
}
