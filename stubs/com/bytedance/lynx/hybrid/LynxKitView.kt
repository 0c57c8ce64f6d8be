// Stand-in for HybridKit's Lynx kit view: there is no Lynx renderer here, so each load fails (and the view stays blank).
package com.bytedance.lynx.hybrid

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.lynx.tasm.LynxViewBuilder

open class LynxKitView(context: Context, override var hybridContext: HybridContext) : FrameLayout(context), IKitView {
    /** Told when a page starts and fails to load. */
    var lifeCycle: IHybridKitLifeCycle? = null

    /** Made by HybridKit's Lynx provider from the view builder it set up: no Lynx view is built from it here. */
    constructor(context: Context, hybridContext: HybridContext, builder: LynxViewBuilder, params: LynxKitInitParams,
                lifeCycle: IHybridKitLifeCycle?) : this(context, hybridContext) {
        this.lifeCycle = lifeCycle
    }

    /** No Lepus (the page's main-thread script) runs here, so the event reaches nothing. */
    fun sendGlobalEventToLepus(name: String, params: List<Any>) {}

    override fun realView() = this
    override fun load(url: String) {
        lifeCycle?.onLoadStart(this, url)
        lifeCycle?.onLoadFailed(this, url, HybridKitError(errorReason = "no Lynx renderer"))
    }
    override fun load() {}
    override fun load(data: ByteArray, url: String) {}
    override fun reload() {}
    override fun onShow() {}
    override fun onHide() {}
    override fun destroy(release: Boolean) {}
    override fun getGlobalProps(): Map<String, Any?>? = null
}
