/*
 * Receives load events from a hybrid kit view and turns them into SparkView state, metrics, UI
 * changes and callback notifications. Each event is forwarded to a single ILoadCallback and to a
 * chain of AbsLoadCallback linked through next(); the preload callback hears only failures and
 * finishes. onLoadStart refreshes all three callbacks from the context's dependencies, so every
 * load notifies the current ones. When a Lynx view fails and a fallback URL exists, the context is
 * pointed at a webview schema and the page reloads. UI updates off the main thread are posted to
 * the view as runnables.
 */
package com.bytedance.hybrid.spark.page

import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.api.AbsKitInitParamHandler
import com.bytedance.hybrid.spark.api.AbsLoadCallback
import com.bytedance.hybrid.spark.api.IKitInitParamHandler
import com.bytedance.hybrid.spark.api.ILoadCallback
import com.bytedance.hybrid.spark.api.ISparkPreloadCallback
import com.bytedance.hybrid.spark.util.LogUtils
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.IPerformanceView
import com.bytedance.lynx.hybrid.param.RuntimeInfo
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import org.json.JSONObject

class SparkViewLifeCycle(
    val sparkView: SparkView,
    val sparkContext: SparkContext,
    val extraRuntimeInfo: RuntimeInfo,
    val type: HybridKitType,
    val kitInitParamHandler: IKitInitParamHandler,
    val absKitInitParamHandler: AbsKitInitParamHandler,
    private val url:String?
) : IHybridKitLifeCycle() {
    /**
     * Set on any failure that is not redirected, and cleared at load start and after a finish; it
     * picks "failure" over "success" in the finish report and is passed to the finish view.
     */
    var hasFailed = false
    /**
     * Set when a Lynx failure switches to the webview fallback, so that the next finish from a
     * Lynx view is consumed silently.
     */
    var isFallback = false
    var innerLoadCallback: ILoadCallback?=null
    var innerAbsLoadCallback: AbsLoadCallback?=null
    var innerSparkPreloadCallback: ISparkPreloadCallback?=null


    /**
     * Snapshot the callbacks held by the view now; onLoadStart replaces them with the context's
     * dependencies.
     */
    init {
        innerLoadCallback=sparkView.loadCallback
        innerAbsLoadCallback=sparkView.absLoadCallback
        innerSparkPreloadCallback=sparkView.sparkPreloadCallback

    }

    /**
     * The preload callback is not told of destruction, only the plain callback and the chain.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.i("SparkView", "onDestroy", sparkContext)
        innerLoadCallback?.onDestroy()
        var callback = innerAbsLoadCallback
        // The chain ends when next() returns null or something that is not an AbsLoadCallback.
        while (callback != null) {
            callback.onDestroy()
            callback = callback.next() as? AbsLoadCallback
        }
    }

    override fun onLoadFailed(
        view: IKitView,
        url: String,
        hybridKitError: HybridKitError) {
        super.onLoadFailed(view, url, hybridKitError)
        // A true flag here means this failure belongs to the fallback load itself, so its error
        // code (0 when absent) and message are recorded.
        if(sparkView.forceDowngradeWebView){
            MonitorUtils.collectInt(sparkContext.containerId, "fallback_error_code", hybridKitError.originCode?.toInt()?:0)
            MonitorUtils.collectString(sparkContext.containerId, "fallback_error_msg", hybridKitError.errorReason?:"")
        }
        // Only Lynx failures with a non-empty fallbackUrl are redirected; a webview failure or a
        // missing fallback goes on to normal failure handling.
        if (view is LynxKitView) {

            // downgrade to webview here
            if (!TextUtils.isEmpty(sparkView.schemaParams?.fallbackUrl)) {
                LogUtils.e("SparkView", "onLoadFallback url:$url", sparkContext)
                sparkView.forceDowngradeWebView = true
                isFallback = true
                val schema = Uri.Builder()
                    .scheme("spark")
                    .authority("webview")
                    .appendQueryParameter("url", sparkView.schemaParams?.fallbackUrl)
                    .build()
                    .toString()
                sparkContext.withUrl(schema)

                MonitorUtils.collectBoolean(sparkContext.containerId, "invoke_fallback", true)
                MonitorUtils.collectString(sparkContext.containerId, "fallback_url", sparkView.schemaParams?.fallbackUrl?:"")
                LogUtils.w(
                    "SparkView",
                    "DowngradeWebView url: $url, sparkContext: $sparkContext",
                    sparkContext
                )
                // withUrl runs first so that re-preparing picks up the webview schema; the return
                // keeps callbacks from ever seeing the Lynx failure.
                sparkView.prepareInner(sparkContext)
                sparkView.loadUrl()
                return
            }
        }
        // The original reason is preferred, and the error reason is used when it is null.
        sparkView.reportViewLoad("failure", view, url, hybridKitError.originReason ?: hybridKitError.errorReason)
        sparkView.loadStatus = IPerformanceView.LoadStatus.FAIL
        LogUtils.e("SparkView", "onLoadFallback url:$url", sparkContext)
        hasFailed=true
        innerLoadCallback?.onLoadFailed(view, url, hybridKitError)
        innerSparkPreloadCallback?.onLoadFailed(view, url, hybridKitError)
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onLoadFailed(view, url, hybridKitError)
            callback = callback.next() as? AbsLoadCallback
        }
        // Views may only be touched on the main thread, so other threads post the failed-view
        // update.
        if ((Looper.myLooper() != Looper.getMainLooper())) {
            sparkView
                .post(SparkViewLoadFailedRunnable(this))
        } else {
            sparkView.showLoadFailedView(sparkContext, sparkView.hideError)
        }
    }

    override fun onLoadFinish(view: IKitView) {
        // This swallows the finish of a Lynx load that has already been replaced by the fallback:
        // no report, no callbacks, only the flag is cleared.
        if (view is LynxKitView && isFallback) {
            isFallback=false
        } else {
            super.onLoadFinish(view)
            // This skips a second report when the status is already SUCCESS.
            if(sparkView.loadStatus!=IPerformanceView.LoadStatus.SUCCESS){
                sparkView.reportViewLoad(if (!hasFailed) "success" else "failure", view, url, null)
            }
            // -1 means no cache refresh happened, so no cache events are sent.
            if (sparkView.refreshDataTimeStamp != -1L) {
                sparkView.updateStartLoadTimestamp(sparkView.refreshDataTimeStamp)
                //传递缓存刷新成功事件
                sparkView.sendEventByJSON("hybridViewCacheUsed", null)
                sparkView.sendEventByJSON("sparkViewMounted", JSONObject().apply {
                    // optimization 2 gives isPreload "1", 4 gives isReUse "1", and any other value
                    // gives "0" for both.
                    put("isPreload", if (sparkView.optimization == 2) "1" else "0")
                    put("isReUse", if (sparkView.optimization == 4) "1" else "0")
                },)
            }
            LogUtils.i("SparkView", "onLoadFinish", sparkContext)

            // A FAIL recorded earlier stays FAIL even though the load finished.
            if (sparkView.loadStatus != IPerformanceView.LoadStatus.FAIL) {
                sparkView.loadStatus = IPerformanceView.LoadStatus.SUCCESS
            }
            sparkView.refreshDebugInfo(type)
            // The runnable snapshots hasFailed before it is reset below, so the posted update
            // still sees the failure.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                sparkView
                    .post(SparkViewLoadFinishRunnable(this, view))
            } else {
                sparkView.showLoadFinishView(
                    sparkContext,
                    hasFailed,
                    view is LynxKitView
                )
            }
            innerLoadCallback?.onLoadFinish(view)
            innerSparkPreloadCallback?.onLoadFinish(view)
            var callback = innerAbsLoadCallback
            while (callback != null) {
                callback.onLoadFinish(view)
                callback = callback.next() as? AbsLoadCallback
            }
            // Both flags are cleared after every non-swallowed finish, so the next load starts
            // without the forced webview.
            sparkView.forceDowngradeWebView = false
            hasFailed=false
        }
    }

    override fun onLoadStart(view: IKitView, url: String) {
        // Callbacks are re-fetched on every load start, before any notification, replacing those
        // captured at construction or from an earlier load.
        sparkView.loadCallback = sparkContext.getDependency(ILoadCallback::class.java)
        sparkView.sparkPreloadCallback=sparkContext.getDependency(ISparkPreloadCallback::class.java)
        sparkView.absLoadCallback = sparkContext.getDependency(AbsLoadCallback::class.java)
        innerLoadCallback=sparkView.loadCallback
        innerAbsLoadCallback=sparkView.absLoadCallback
        innerSparkPreloadCallback=sparkView.sparkPreloadCallback
        sparkView.statusViewProvider = sparkView.getStatusViewProvider()
        sparkView.transparentLoadingProvider = sparkView.getLoadingProvider()
        super.onLoadStart(view, url)
        LogUtils.i("SparkView", "onLoadStart url:$url", sparkContext)
        // Stale flags from a previous load must not affect this one.
        hasFailed=false
        isFallback=false
        innerLoadCallback?.onLoadStart(view, url)
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onLoadStart(view, url)
            callback = callback.next() as? AbsLoadCallback
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sparkView.post(SparkViewLoadingRunnable(this, url))
        } else {
            sparkView.showLoadingView(sparkContext, url)
        }
    }

    /**
     * This and the other creation and runtime hooks notify the plain callback and the chain only,
     * never the preload callback.
     */
    override fun onPostKitCreated() {
        super.onPostKitCreated()
        innerLoadCallback?.onPostKitCreated()
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onPostKitCreated()
            callback = callback.next() as? AbsLoadCallback
        }
    }

    override fun onPostKitCreated(view: IKitView) {
        super.onPostKitCreated(view)
        LogUtils.i("SparkView", "onPostKitCreated", sparkContext)
        innerLoadCallback?.onPostKitCreated(view)
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onPostKitCreated(view)
            callback = callback.next() as? AbsLoadCallback
        }
    }

    override fun onPreKitCreate() {
        super.onPreKitCreate()
        LogUtils.i("SparkView", "onPreKitCreate", sparkContext)
        innerLoadCallback?.onPreKitCreate()
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onPreKitCreate()
            callback = callback.next() as? AbsLoadCallback
        }
    }

    override fun onRuntimeReady(kitType: HybridKitType) {
        super.onRuntimeReady(kitType)
        innerLoadCallback?.onRuntimeReady(kitType)
        var callback = innerAbsLoadCallback
        while (callback != null) {
            callback.onRuntimeReady(kitType)
            callback = callback.next() as? AbsLoadCallback
        }
    }
}
