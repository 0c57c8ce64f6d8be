// Stand-in for HybridKit's kit lifecycle: the events a kit view reports while it is created and loads.
package com.bytedance.lynx.hybrid.base

open class IHybridKitLifeCycle {
    open fun onPreKitCreate() {}
    open fun onPostKitCreated() {}
    open fun onPostKitCreated(view: IKitView) {}
    open fun onLoadStart(view: IKitView, url: String) {}
    open fun onLoadFinish(view: IKitView) {}
    open fun onLoadFailed(view: IKitView, url: String, hybridKitError: HybridKitError) {}
    open fun onRuntimeReady(kitType: HybridKitType) {}
    open fun onDestroy() {}
}
