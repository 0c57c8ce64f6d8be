/*
 * Pairs a local file path with its server URL.
 */
package com.quasavex.assistant.forum.utils.oss

import androidx.annotation.Keep

@Keep
data class UploadFileData(
    val localFilePath: String,
    val serverUrl: String
)
