// Stand-in for the Spark schema SDK's url parsing: a page's queries (url, then the map and the bundle's strings
// over them), kept per container; the legacy schema keys are read by none of this stand-in's params.
package com.bytedance.lynx.spark.schema.parser

import android.net.Uri
import android.os.Bundle
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam

object SparkUriParser {
    private val saved = mutableMapOf<String, Map<String, String>>()

    @JvmStatic
    fun parseQueryMap(uri: Uri, map: Map<String, String>?, bundle: Bundle?): Map<String, String> {
        val queries = linkedMapOf<String, String>()
        if (uri.isHierarchical) uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { queries[name] = it } }
        map?.let { queries.putAll(it) }
        bundle?.keySet()?.forEach { key -> (bundle.get(key) as? String)?.let { queries[key] = it } }
        return queries
    }

    @JvmStatic
    fun saveUriAndQueries(containerId: String, queries: Map<String, String>) = synchronized(saved) { saved[containerId] = queries }

    @JvmStatic
    fun queryParsedParams(containerId: String): Map<String, String> = synchronized(saved) { saved[containerId].orEmpty() }
}

object LegacyPageSchemaParser {
    @JvmStatic
    fun parse(uri: Uri, queries: Map<String, String>, param: SparkPageSchemaParam) {}
}

object LegacyPopupSchemaParser {
    @JvmStatic
    fun parse(param: SparkPopupSchemaParam, queries: Map<String, String>, uri: Uri) {}
}
