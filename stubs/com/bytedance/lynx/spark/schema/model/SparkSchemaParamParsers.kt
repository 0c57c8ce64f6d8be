// Stand-in for the Spark schema SDK's parsers: fill a schema param from its url's queries.
package com.bytedance.lynx.spark.schema.model

import android.net.Uri

private fun Map<String, String>.bool(key: String): Boolean? = get(key)?.let { it == "1" || it.equals("true", true) }
private fun Map<String, String>.int(key: String): Int? = get(key)?.toIntOrNull()

object SparkSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkSchemaParam, queries: Map<String, String>, uri: Uri) {
        queries["fallback_url"]?.let { param.fallbackUrl = it }
        queries.bool("hide_error")?.let { param.hideError = it }
    }
}

object SparkPageSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkPageSchemaParam, queries: Map<String, String>, uri: Uri) =
        SparkSchemaParamParser.parse(param, queries, uri)
}

object SparkCardSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkCardSchemaParam, queries: Map<String, String>, uri: Uri) =
        SparkSchemaParamParser.parse(param, queries, uri)
}

object SparkXrSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkXrSchemaParam, queries: Map<String, String>, uri: Uri) =
        SparkSchemaParamParser.parse(param, queries, uri)
}

object SparkPopupSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkPopupSchemaParam, queries: Map<String, String>, uri: Uri) {
        SparkSchemaParamParser.parse(param, queries, uri)
        queries.int("height")?.let { param.height = it }
        queries.bool("self_adaptive_height")?.let { param.selfAdaptiveHeight = it }
        queries.bool("lock_variable_height_expanded")?.let { param.lockVariableHeightExpanded = it }
        queries.bool("drag_by_gesture")?.let { param.dragByGesture = it }
        queries.bool("drag_back")?.let { param.dragBack = it }
        queries.int("drag_height")?.let { param.dragHeight = it }
        queries.int("drag_up_threshold")?.let { param.dragUpThreshold = it }
        queries.int("drag_down_threshold")?.let { param.dragDownThreshold = it }
        queries.int("drag_down_close_threshold")?.let { param.dragDownCloseThreshold = it }
        queries.int("peek_down_close_threshold")?.let { param.peekDownCloseThreshold = it }
    }
}
