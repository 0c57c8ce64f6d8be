/*
 * Holds one friend application; SerializedName maps each JSON key, such as from_id or remark, to a
 * clearer property name.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class or its fields.
 */
@Keep
data class ApplyInfo(
    @SerializedName("id") val applyId: String,
    @SerializedName("from_id") val accountId: String,
    @SerializedName("from_app_id") val fromAppId: String,
    @SerializedName("remark") val applyMsg: String,
    @SerializedName("read_mark") val readMark: String,
    @SerializedName("created_at_int") val applyTimestamp: Long
)
