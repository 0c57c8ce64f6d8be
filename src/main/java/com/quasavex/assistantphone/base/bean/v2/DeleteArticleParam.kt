/*
 * Gson parameter naming an item by item_id and item_type, with the type defaulting to 2.
 */
package com.quasavex.assistantphone.base.bean.v2

import com.google.gson.annotations.SerializedName

data class DeleteArticleParam(
    @SerializedName("item_id")
    val mItemId: String = "",

    @SerializedName("item_type")
    val mItemType: Int = 2
)
