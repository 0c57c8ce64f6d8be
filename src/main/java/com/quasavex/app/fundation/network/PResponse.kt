package com.quasavex.app.fundation.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Envelope of the platform APIs: a code (0 is success), a message and the payload.
 */
@Keep
data class PResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String? = "",
    @SerializedName("data") val `data`: T? = null,
)
