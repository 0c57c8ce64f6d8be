// Stand-in for the Spark container SDK: shows the page of a SparkContext. Web pages (http(s), or a
// ...?url=<web url> schema) load in a WebKitView made by HybridWebKit; Lynx pages (a lynxview host, as its schema params tell) get a LynxKitView (through HybridLynxKit), which has
// no renderer here and fails, so a page with a fallback_url falls back to its web page. A SparkViewLifeCycle turns
// the kit's load events into the loading, failed and finished views.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import com.bytedance.hybrid.spark.api.ILoadCallback
import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.hybrid.spark.util.LogUtils
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.RuntimeInfo
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.hybrid.web_api.HybridWebKit
import com.bytedance.hybrid.lynx_api.HybridLynxKit
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.service.SparkSchemaService
import org.json.JSONObject

open class SparkView(context: Context, val sparkContext: SparkContext?) : FrameLayout(context) {
    private var shownKitView: IKitView? = null
    @get:JvmName("kitViewValue")
    val kitView: IKitView? get() = shownKitView
    var loadCallback: ILoadCallback? = null
    var absLoadCallback: AbsLoadCallback? = null
    var sparkPreloadCallback: ISparkPreloadCallback? = null
    var schemaParams: SparkSchemaParam? = null
    var forceDowngradeWebView = false
    var loadStatus: IPerformanceView.LoadStatus? = null
    var hideError = false
    var refreshDataTimeStamp = -1L
    var optimization = 0
    var startLoadTimestamp = 0L
        private set
    // no custom loading or status views are provided here
    @get:JvmName("statusViewProviderValue")
    var statusViewProvider: Any? = null
    @get:JvmName("transparentLoadingProviderValue")
    var transparentLoadingProvider: Any? = null
    private val loadingView = ProgressBar(context).also { it.visibility = View.GONE }
    private val debugInfoView = TextView(context)
    private val errorView = TextView(context).also { it.text = "Failed to load"; it.gravity = Gravity.CENTER; it.visibility = View.GONE }

    fun getKitView(): IKitView? = shownKitView

    fun getStatusViewProvider(): Any? = null

    fun getLoadingProvider(): Any? = null

    fun load() {
        prepareInner(sparkContext)
        loadUrl()
    }

    /** Reads the page's schema values from its url. */
    fun prepareInner(context: SparkContext?) {
        val url = context?.url ?: return
        val params = SparkSchemaService.INSTANCE.createSchemaParamWithURLString(url, null, null, context.getContainerId())
        schemaParams = params
        hideError = params.hideError
    }

    /** Puts the kit view for the context's url in place of the one shown, and loads it. */
    fun loadUrl() {
        val url = sparkContext?.url
        val webUrl = webUrl(url)
        val hybridContext = HybridContext()
        sparkContext?.let { hybridContext.containerId = it.getContainerId() }
        val type = when {
            webUrl != null -> HybridKitType.WEB
            schemaParams?.engineType == HybridKitType.LYNX && !forceDowngradeWebView -> HybridKitType.LYNX
            else -> return
        }
        val handler = sparkContext?.kitInitParamHandler as? AbsKitInitParamHandler ?: object : AbsKitInitParamHandler() {}
        val lifeCycle = SparkViewLifeCycle(this, sparkContext ?: SparkContext(), RuntimeInfo(), type, handler, handler, url)
        val view: IKitView = if (type == HybridKitType.LYNX) lynxKitView(url!!, hybridContext, lifeCycle)
            else webKitView(webUrl!!, hybridContext, lifeCycle) ?: return
        release()
        shownKitView = view
        addView(view.realView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        updateStartLoadTimestamp(System.currentTimeMillis())
        view.load(webUrl ?: url!!)
    }

    /** Web pages are made by HybridKit's web kit, started on first use, once the host has given HybridKit its config. */
    private fun webKitView(url: String, hybridContext: HybridContext, lifeCycle: IHybridKitLifeCycle): IKitView? {
        if (HybridCommon.hybridConfig == null) return WebKitView(context, hybridContext).also { it.lifeCycle = lifeCycle }
        hybridContext.hybridParams = WebKitInitParams()
        HybridWebKit.initWebKit()
        return HybridWebKit.createKitView(url, hybridContext, context, lifeCycle)
    }

    /** Lynx pages go through HybridKit's Lynx kit; it is ready only with the host's Lynx config, else a bare LynxKitView stands. */
    private fun lynxKitView(url: String, hybridContext: HybridContext, lifeCycle: IHybridKitLifeCycle): IKitView {
        hybridContext.hybridParams = sparkContext?.hybridParams as? LynxKitInitParams ?: LynxKitInitParams(loadUri = null)
        HybridLynxKit.initLynxKit()
        return HybridLynxKit.createKitView(url, hybridContext, context, lifeCycle)
            ?: LynxKitView(context, hybridContext).also { it.lifeCycle = lifeCycle }
    }

    fun updateStartLoadTimestamp(timestamp: Long) {
        startLoadTimestamp = timestamp
    }

    fun sendEventByJSON(eventName: String, data: JSONObject?) {
        shownKitView?.sendEventByJSON(eventName, data)
    }

    /** Logs the page's load result (no monitor here). */
    fun reportViewLoad(status: String, view: IKitView, url: String?, reason: String?) {
        LogUtils.i("SparkView", "load $status: $url ${reason ?: ""}", sparkContext)
    }

    /** With the host's debug hooks, shows the page's kit as a label that hands clicks to them. */
    fun refreshDebugInfo(type: HybridKitType) {
        val listener = Spark.debugProvider?.provideDebugInfoClickListenerProvider() ?: return
        debugInfoView.text = type.name
        debugInfoView.setOnClickListener(SparkViewRefreshDebugInfoClickListener(listener, this))
        if (debugInfoView.parent == null) addView(debugInfoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun showLoadingView(context: SparkContext?, url: String?) {
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    fun showLoadFinishView(context: SparkContext?, hasFailed: Boolean, isLynx: Boolean) {
        loadingView.visibility = View.GONE
        if (!hasFailed) errorView.visibility = View.GONE
    }

    fun showLoadFailedView(context: SparkContext?, hideError: Boolean) {
        loadingView.visibility = View.GONE
        errorView.visibility = if (hideError) View.GONE else View.VISIBLE
    }

    fun release() {
        shownKitView?.destroy(true)
        shownKitView = null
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
