/*
 * Gson request body carrying a single item_id field, empty by default.
 */
package com.quasavex.assistantphone.base.bean.v2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockPostRequestBody(
    @SerializedName("item_id")
    val mItemId: String = ""
)
