/*
 * Gson shape for a stored item: a type tag beside its value, kept as a string.
 */
package com.bytedance.ies.xbridge.storage.utils

import com.google.gson.annotations.SerializedName

data class StorageValue(
    @SerializedName("type") val type: String
    , @SerializedName("value") val value: String
)
