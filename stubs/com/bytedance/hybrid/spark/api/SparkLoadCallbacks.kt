// Stand-in for the Spark container SDK: the load callbacks a page's context carries, and its kit init handlers.
package com.bytedance.hybrid.spark.api

import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IKitView

interface ILoadCallback {
    fun onPreKitCreate() {}
    fun onPostKitCreated() {}
    fun onPostKitCreated(view: IKitView) {}
    fun onLoadStart(view: IKitView, url: String) {}
    fun onLoadFinish(view: IKitView) {}
    fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {}
    fun onRuntimeReady(kitType: HybridKitType) {}
    fun onDestroy() {}
}

/** A chain of load callbacks: each hands on to the one next() returns. */
abstract class AbsLoadCallback(private val next: ILoadCallback? = null) : ILoadCallback {
    open fun next(): ILoadCallback? = next
}

interface ISparkPreloadCallback {
    fun onLoadFinish(view: IKitView) {}
    fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {}
}

interface IKitInitParamHandler

abstract class AbsKitInitParamHandler : IKitInitParamHandler

interface IPopupAnimator
