package com.quasavex.assistant.im.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Cards that apps on the headset send through chat.
 */
object AppCardMessage {
    @Keep
    data class InviteCard(
        @SerializedName("card_title") val cardTitle: String?,
        @SerializedName("app_info") val appInfo: AppInfo?
    )

    @Keep
    data class AppInfo(@SerializedName("app_name") val appName: String?)
}
