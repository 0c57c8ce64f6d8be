// Stand-in for the Spark container SDK: an open page container.
package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.SparkContext

interface ISparkContainer {
    fun getSparkContext(): SparkContext?
    fun close()
}
