package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A cast room's state: status 0 created, 1 waiting for the headset, 2 refused. */
@Keep
data class RoomInfo(
    @SerializedName("roomId")
    var roomId: String?,
    @SerializedName("status")
    var status: Int
)
