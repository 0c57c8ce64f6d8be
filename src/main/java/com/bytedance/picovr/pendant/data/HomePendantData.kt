/*
 * Holds a pendant's folded and unfolded resource URLs, each with its type, plus a route URL.
 */
package com.bytedance.picovr.pendant.data

data class HomePendantData(
    val foldUrl: String,
    val foldType: HomePendantResourceType,
    val unfoldUrl: String,
    val unfoldType: HomePendantResourceType,
    val routeUrl: String
)
