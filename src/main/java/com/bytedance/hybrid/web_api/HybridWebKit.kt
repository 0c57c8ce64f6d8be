/*
 * Singleton entry point for the web container. It forwards application setup, config and the
 * prepare block to HybridCommon, and it hands view creation to one shared WebKitViewProvider.
 * initWebKit is synchronized and guarded by an atomic flag, so a successful setup runs once. That
 * provider reads webKitReady and refuses to build views until initWebKit has finished.
 */
package com.bytedance.hybrid.web_api

import android.app.Application
import android.content.Context

import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.webkit.WebKitHelper
import com.bytedance.lynx.hybrid.webkit.WebKitView

import java.util.concurrent.atomic.AtomicBoolean

object HybridWebKit {
    private val isWebKitInited = AtomicBoolean(false)
    val webKitViewProvider: IKitViewProvider<WebKitView> =
        WebKitViewProvider()

    private fun reset() {
        isWebKitInited.set(false)
    }

    fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle?
    ): WebKitView? = webKitViewProvider.run {
        createKitView(scheme, hybridContext, context, cycle)
    }

    fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        cycle: IHybridKitLifeCycle? = null
    ): WebKitView? = webKitViewProvider.run {
        createKitView(url, param, context, cycle)
    }

    fun init(application: Application) = HybridCommon.init(application)

    @Synchronized
    fun initWebKit() {
        // Once a run has succeeded, later calls return here and do nothing.
        if (isWebKitInited.get()) return
        // When the prepare block reports false, the flag stays false, so a later call tries the
        // whole setup again.
        if (!HybridCommon.tryCallPrepareBlock()) {
            reset()
            return
        }
        MonitorUtils.initMonitorApi(WebMonitorApi)
        HybridCommon.initCommon()
        WebKitHelper.init()
        // The flag is set only after all three setup steps have run, so webKitReady never reports
        // a partly set-up kit.
        isWebKitInited.compareAndSet(false, true)
    }

    fun setHybridConfig(
        hybridConfig: HybridConfig,
        application: Application
    ) = HybridCommon.setHybridConfig(hybridConfig, application)

    fun setPrepareBlock(prepareBlock: () -> Unit) =
        HybridCommon.setPrepareBlock(prepareBlock)

    fun webKitReady() = isWebKitInited.get()
}
