// Stand-in for the Spark container SDK: the debug hooks a host provides (a click on a page's debug label).
package com.bytedance.hybrid.spark.api

import android.view.View
import com.bytedance.hybrid.spark.page.SparkView

interface IDebugInfoClickListener {
    fun onClickDebugInfo(view: View, sparkView: SparkView)
}

interface IResourceInfoHandler
