// Stand-in for HybridKit's container lifecycle: hands each kit event on to the caller's lifecycle.
package com.bytedance.lynx.hybrid.base

import com.bytedance.lynx.hybrid.param.HybridContext

open class DefaultLifeCycle(val hybridContext: HybridContext, private val client: IHybridKitLifeCycle?) : IHybridKitLifeCycle() {
    override fun onPreKitCreate() { client?.onPreKitCreate() }
    override fun onPostKitCreated() { client?.onPostKitCreated() }
    override fun onPostKitCreated(view: IKitView) { client?.onPostKitCreated(view) }
    override fun onLoadStart(view: IKitView, url: String) { client?.onLoadStart(view, url) }
    override fun onLoadFinish(view: IKitView) { client?.onLoadFinish(view) }
    override fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) { client?.onLoadFailed(view, url, hybridKitError) }
    override fun onRuntimeReady(kitType: HybridKitType) { client?.onRuntimeReady(kitType) }
    override fun onDestroy() { client?.onDestroy() }
}
