/*
 * Gson-mapped payload holding a nullable list of Country entries plus sign and timestamp strings.
 */
package com.quasavex.assistantphone.usercenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanCountries(
        @SerializedName("country") val country: List<Country>?,
        @SerializedName("sign") val sign: String? = "",
        @SerializedName("timestamp") val timestamp: String? = ""
        )
