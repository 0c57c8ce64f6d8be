/*
 * Gson-mapped pair of nullable code and name strings for one country entry.
 */
package com.quasavex.assistantphone.usercenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Country(
        @SerializedName("code") val code: String? = "",
        @SerializedName("name") val name: String? = ""
)
