/*
 * Config entry parsed by Gson; supportedDevices and urls may be null, but needBindDevice is a
 * non-null Int.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName
import app.config.bundled.UrlItem

data class AioConfigItem(
    @SerializedName("key") val key: String,
    @SerializedName("supported_devices") val supportedDevices: List<String>?,
    @SerializedName("urls") val urls: UrlItem?,
    @SerializedName("need_bind_device") val needBindDevice: Int
)
