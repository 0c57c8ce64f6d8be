/*
 * Gson-mapped response with a result code, optional canDelete/reason data and two optional
 * strings, plus accessors that never return null.
 */
package com.quasavex.assistantphone.usercenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseBeanPicoAccount(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Data?,
    @SerializedName("em") val em: String? = "",
    @SerializedName("et") val et: String? = ""
) {
    data class Data(
        @SerializedName("canDelete") val canDelete: Boolean,
        @SerializedName("reason") val reason: String? = ""
    )

    fun isSuccess() = code == 0

    /**
     * Missing data counts as not deletable, and a missing reason becomes an empty string.
     */
    fun canDelete() = data?.canDelete ?: false

    fun getReason() = data?.reason ?: ""
}
