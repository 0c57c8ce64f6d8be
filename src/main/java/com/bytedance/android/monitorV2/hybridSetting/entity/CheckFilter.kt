/*
 * Immutable filter value in which the map, the category list and the id all default to empty.
 */
package com.bytedance.android.monitorV2.hybridSetting.entity

data class CheckFilter(val filter: Map<String, List<String>> = HashMap(),
                       val category: List<String> = ArrayList(),
                       val id: String = "")
