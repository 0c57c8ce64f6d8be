// Stand-in for HybridKit's shared state: the host's HybridConfig, which the stand-in web kit views apply, its
// prepare block (run once before a kit starts), and the setup every kit view gets.
package com.bytedance.hybrid.common

import android.app.Application
import android.net.Uri
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.init.LynxKitBase
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object HybridCommon {
    @JvmStatic
    var hybridConfig: HybridConfig? = null
        private set
    private var prepareBlock: (() -> Unit)? = null

    @JvmStatic
    fun init(application: Application) {
        LynxKitBase.appContext = application
    }

    @JvmStatic
    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
        this.hybridConfig = hybridConfig
    }

    fun setPrepareBlock(prepareBlock: () -> Unit) {
        this.prepareBlock = prepareBlock
    }

    /** Runs the host's prepare block once; false when it threw (it is tried again next time). */
    @Synchronized
    fun tryCallPrepareBlock(): Boolean {
        val block = prepareBlock ?: return true
        return runCatching(block).onSuccess { prepareBlock = null }.isSuccess
    }

    /** Nothing is shared between the kits here beyond the config. */
    fun initCommon() {}
}

fun String.toHybridSchemaParam(): HybridSchemaParam = HybridSchemaParam().also { it.url = this }

/** The params keep the page's schema, and its uri becomes their load uri unless the caller set one. */
fun HybridContext.commonContextConfig(scheme: HybridSchemaParam, startTime: Long) {
    hybridParams?.let {
        it.hybridSchemaParam = scheme
        if (it.loadUri == null) it.loadUri = Uri.parse(scheme.url.ifEmpty { scheme.surl })
    }
}

/** Each kit view made is registered by its container id, so events can be broadcast to it. */
fun IKitView.commonKitViewConfig(param: IKitInitParam, hybridContext: HybridContext, scene: Int, startTime: Long, scheme: HybridSchemaParam) {
    KitViewManager.INSTANCE.addKitView(this)
}
