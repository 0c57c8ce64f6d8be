/*
 * Room-creation response parsed by Gson, with a status code, a nested Data payload and em/et
 * strings; every field is mutable and nullable.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomCreateBean(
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
     * A null code is not equal to 0, so a missing code reads as failure.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }

    /**
     * Either field may still be null even when isSuccess returns true.
     */
    @Keep
    data class Data(
        @SerializedName("roomCode")
        var roomCode: String?,
        @SerializedName("roomId")
        var roomId: String?
    )
}
