/*
 * Holds an optional list of profiles, kept from being renamed by shrinking.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile

class AccountDataWrapper {
    @Keep
    data class Data(
        val list: List<PicoProfile>?
    )
}
