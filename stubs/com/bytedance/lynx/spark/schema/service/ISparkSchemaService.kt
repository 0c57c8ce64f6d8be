// Stand-in for the Spark schema SDK: the service that builds a page's schema params from its url.
package com.bytedance.lynx.spark.schema.service

import android.os.Bundle
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam

interface ISparkSchemaService {
    fun createSchemaParamWithURLString(url: String, map: Map<String, String>?, bundle: Bundle?, containerId: String): SparkSchemaParam
    fun createXrSchemaParamWithURLString(url: String, map: Map<String, String>?, bundle: Bundle?, containerId: String): SparkXrSchemaParam
    fun createPageSchemaParamWithURLString(url: String, map: Map<String, String>?, bundle: Bundle?, containerId: String): SparkPageSchemaParam
    fun createPopupSchemaParamWithURLString(url: String, map: Map<String, String>?, bundle: Bundle?, containerId: String): SparkPopupSchemaParam
    fun createCardSchemaParamWithURLString(url: String, map: Map<String, String>?, bundle: Bundle?, containerId: String): SparkCardSchemaParam
    fun forceSyncValuesIfNeededWithSchemaParam(schemaParam: SparkSchemaParam)
    fun queryParsedParams(containerId: String): Map<String, String>
}
