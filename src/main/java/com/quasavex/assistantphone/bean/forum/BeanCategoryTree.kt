/*
 * Gson model of a category node with its own count and data, a parent entry and mutable
 * sub-entries.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BeanCategoryTree(
    @SerializedName("count")
    val count: Count,
    @SerializedName("data")
    val data: Category,
    @SerializedName("parent")
    val parent: BeanCategory,
    @SerializedName("subs")
    val subs: MutableList<BeanCategory>
) {
    /**
     * Builds a new BeanCategory from count and data on every access.
     */
    val category: BeanCategory
        get() = BeanCategory(this.count, this.data)
}
