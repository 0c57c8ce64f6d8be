/*
 * Kotlin data class that Gson fills from the token reply; every property is nullable.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Reply of /api/room/token/get: the RTC token for joining the room. */
@Keep
data class RoomTokenBean(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("data")
    var `data`: Data?,
    @SerializedName("em")
    var em: String?,
    @SerializedName("et")
    var et: String?
) {
    /**
     * A null code counts as failure, so only an explicit 0 is success, and even then data or
     * accessToken may still be null.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }

    @Keep
    data class Data(
        @SerializedName("accessToken")
        var accessToken: String?
    )
}
