/*
 * Exposes a single process-wide entry point for creating Lynx-backed kit views, initialising the
 * Lynx runtime and pushing events to every live kit view. View creation is delegated to one shared
 * LynxKitViewProvider, and setup is delegated to HybridCommon, which holds the config and prepare
 * block. The expected order is to call init or setHybridConfig, optionally setPrepareBlock, then
 * initLynxKit before any createKitView call. Broadcasts and locale changes walk the weak
 * references kept by KitViewManager, so they reach only views that have not been garbage
 * collected.
 */
package com.bytedance.hybrid.lynx_api

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.LynxKit
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.resource.Preloader
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.tasm.LynxEnv
import org.json.JSONObject

object HybridLynxKit {

    private const val TAG = "HybridLynxKit"
    /**
     * One provider instance is shared by both createKitView overloads, so every view from this
     * object goes through the same creation path.
     */
    val lynxKitViewProvider: IKitViewProvider<LynxKitView> = LynxKitViewProvider()

    fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        lifeCycleClient: IHybridKitLifeCycle? = null
    ): LynxKitView? {
        return lynxKitViewProvider.createKitView(url, param, context, lifeCycleClient)
    }

    fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycleClient: IHybridKitLifeCycle?
    ): LynxKitView? {
        return lynxKitViewProvider.createKitView(
            scheme,
            hybridContext,
            context,
            lifeCycleClient
        )
    }

    private fun reset() {

    }

    /**
     * Views whose weak reference has been cleared yield null and are skipped, so the event reaches
     * only views still alive at call time.
     */
    fun broadcastEvent(eventName: String, map: Map<String, Any>?) {
        KitViewManager.INSTANCE.allWeakRefKitView().forEach {
            val weakRefKitView = it.value
            val kitView: IKitView? = weakRefKitView.get()
            kitView?.sendEventByMap(eventName, map)
        }
    }

    fun broadcastEvent(eventName: String, jsonObject: JSONObject?) {
        KitViewManager.INSTANCE.allWeakRefKitView().forEach {
            val weakRefKitView = it.value
            val kitView: IKitView? = weakRefKitView.get()
            kitView?.sendEventByJSON(eventName, jsonObject)
        }
    }

    fun init(application: Application) {
        HybridCommon.init(application)
    }

    /**
     * Synchronized so that concurrent callers cannot run the prepare block, the monitor setup or
     * LynxKit.init at the same time.
     */
    @Synchronized
    fun initLynxKit() {
        // If the prepare block set through setPrepareBlock does not succeed, initialisation stops
        // here and LynxKit is never initialised.
        if (!HybridCommon.tryCallPrepareBlock()) {
            reset()
            return
        }
        val hybridConfig = HybridCommon.hybridConfig
        // A missing hybrid config or Lynx config logs an error and returns before any monitor or
        // common setup has run.
        val lynxConfig =
            hybridConfig?.getLynxConfig()
                ?: run {
                    LogUtils.printLog(
                        "LynxConfig cannot be null, Please set value by HybridKit.setLynxConfig",
                        LogLevel.E,
                        TAG
                    )
                    return
                }
        // The resource config is only checked for presence; a missing one aborts initialisation in
        // the same way as a missing Lynx config.
        hybridConfig.getResourceConfig()
                ?: run {
                    LogUtils.printLog(
                        "ResourceConfig cannot be null, Please set value by HybridKit.setResourceConfig",
                        LogLevel.E,
                        TAG
                    )
                    return
                }
        // The monitor API is registered before the common init and the LynxKit init, so both run
        // with monitoring already in place.
        MonitorUtils.initMonitorApi(LynxMonitorApi)
        HybridCommon.initCommon()

        // LynxKit.init runs only when the config is this concrete LynxConfig type; any other
        // implementation is accepted but leaves LynxKit uninitialised, so lynxKitReady stays
        // false.
        if (lynxConfig is com.bytedance.lynx.hybrid.init.LynxConfig) {
            LynxKit.init(lynxConfig)
        }
    }

    fun lynxKitReady(): Boolean {
        return LynxKit.ready()
    }

    /**
     * Starts a template preload only for URLs that opt in, so callers can invoke it for every URL;
     * sessionGroup is passed straight through to Preloader.
     */
    fun preloadTemplate(
        url: String,
        hybridContext: HybridContext,
        sessionGroup: Int = 5
    ) {
        val uri = Uri.parse(url)
        val host = uri.host
        // All four conditions must hold, for example host "a.lynx.b" with a query containing both
        // use_forest=1 and parallel_fetch_resource=1; the last check skips contexts whose resource
        // preload has already been triggered.
        if (host != null
            && host.contains("lynx")
            && url.contains("use_forest=1")
            && url.contains("parallel_fetch_resource=1")
            && !hybridContext.resourcePreloadTriggered
        ) {
            Preloader.preloadTemplate(url, hybridContext, null, sessionGroup)
        }
    }

    fun setHybridConfig(hybridConfig: HybridConfig, application: Application) {
        HybridCommon.setHybridConfig(hybridConfig, application)
    }

    fun setPrepareBlock(prepareBlock: () -> Unit) {
        HybridCommon.setPrepareBlock(prepareBlock)
    }

    /**
     * Besides the store on LynxEnv, each live view of type LYNX receives an onLocaleChanged global
     * event carrying a map with the new locale under "locale".
     */
    fun onLocaleChanged(locale: String) {
        LynxEnv.inst().F = locale
        KitViewManager.INSTANCE.allWeakRefKitView().forEach { key, value ->
            val kitView = value.get()
            val type = kitView?.hybridContext?.hybridParams?.type
            // The type check comes before the cast, so kit views of other types in the manager are
            // never cast to LynxKitView.
            if (kitView != null && type == HybridKitType.LYNX) {
                val lynxView = kitView as LynxKitView
                lynxView.sendGlobalEventToLepus("onLocaleChanged", listOf(JavaOnlyMap().apply {
                    putString("locale", locale)
                }))
            }
        }
    }

}
