// Stand-in for the Spark container SDK: shows the page of a SparkContext. Web pages (http(s), or a
// ...?url=<web url> schema) load in a WebKitView; Lynx pages have no renderer here and stay blank.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView

open class SparkView(context: Context, val sparkContext: SparkContext?) : FrameLayout(context) {
    private var kitView: IKitView? = null

    fun getKitView(): IKitView? = kitView

    fun load() {
        val webUrl = webUrl(sparkContext?.url) ?: return
        val hybridContext = HybridContext()
        sparkContext?.let { hybridContext.containerId = it.getContainerId() }
        val view = WebKitView(context, hybridContext)
        kitView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        view.load(webUrl)
    }

    fun release() {
        kitView?.destroy(true)
        kitView = null
        removeAllViews()
    }

    companion object {
        fun webUrl(url: String?): String? {
            if (url.isNullOrEmpty()) return null
            val uri = Uri.parse(url)
            if (uri.scheme == "http" || uri.scheme == "https") return url
            if (!uri.isHierarchical) return null
            return uri.getQueryParameter("url")?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        }
    }
}
