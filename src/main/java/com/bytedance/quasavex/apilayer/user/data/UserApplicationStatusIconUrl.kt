/*
 * Data class of three strings kept from code shrinking; phone_home_page is optional.
 */
package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

@Keep
data class UserApplicationStatusIconUrl(
        val vr: String,
        val phone: String,
        val phone_home_page: String = "")
