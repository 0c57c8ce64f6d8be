package com.quasavex.uploader.api

import androidx.annotation.Keep

/**
 * Temporary upload credentials handed out by the server.
 */
@Keep
data class ImageXTokenResponse(
    val access_key_id: String?,
    val secret_access_key: String?,
    val session_token: String?,
)
