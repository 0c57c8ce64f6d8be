// Stand-in for the Spark container SDK's logger: writes to the Android log under the container's id.
package com.bytedance.hybrid.spark.util

import android.util.Log
import com.bytedance.hybrid.spark.SparkContext

object LogUtils {
    private fun line(msg: String, context: SparkContext?) = if (context == null) msg else "[${context.getContainerId()}] $msg"

    @JvmStatic
    fun i(tag: String, msg: String, context: SparkContext? = null) = Log.i(tag, line(msg, context))

    @JvmStatic
    fun w(tag: String, msg: String, context: SparkContext? = null) = Log.w(tag, line(msg, context))

    @JvmStatic
    fun e(tag: String, msg: String, context: SparkContext? = null) = Log.e(tag, line(msg, context))
}
