/*
 * Generic Gson response wrapper: an Int status code, a payload of type T, and optional em and et
 * strings.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseBeanPicoUser<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: T,
    @SerializedName("em")
    val em: String? = "",
    @SerializedName("et")
    val et: String? = "",
) {
    /**
     * Success means code is exactly 0; any other value, negatives included, counts as failure.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }
}
