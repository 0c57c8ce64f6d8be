/*
 * Holds four nullable route labels, each read by Gson from a snake_case key such as group_topic or
 * tab_name.
 */
package com.quasavex.assistant.forum.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArticleDetailRouteBean(
    @SerializedName("group_topic")
    val groupTopic: String?,
    @SerializedName("tab_name")
    val tabName: String?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("subcategory_name")
    val subCategoryName: String?,
)
