// Stand-in for the Spark container SDK: what a host's debug provider hands the pages.
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.spark.api.IDebugInfoClickListener
import com.bytedance.hybrid.spark.api.IResourceInfoHandler

interface ISparkDebugProvider {
    fun provideDebugInfoClickListenerProvider(): IDebugInfoClickListener? = null

    fun provideResourceInfoHandlerProvider(): IResourceInfoHandler = object : IResourceInfoHandler {}
}
