/*
 * Builds a configured LynxViewBuilder for one Lynx view from LynxKitInitParams and a
 * HybridContext. initBuilder applies size specs and optional async-layout settings. It registers
 * navigation, monitor and caller-supplied modules, attaches the bridge service and the I18N and
 * external-JS providers, then switches on code caching. Later blocks can overwrite fields set by
 * earlier ones, so their order sets precedence: preset specs beat lynxWidth/lynxHeight, and the
 * pre-code-cache URL is written after the code-cache one. The chosen bridge service is also stored
 * back on param, and the monitor provider on hybridContext.
 */
package com.bytedance.lynx.hybrid.util

import android.content.Context
import android.view.View
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewMonitorModule
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewProvider
import com.bytedance.lynx.hybrid.LynxAsyncLayoutParam
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.init.LynxKitBase
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.DefaultDynamicComponentFetcher
import com.bytedance.lynx.hybrid.resource.ExternalJSProvider
import com.bytedance.lynx.hybrid.resource.LynxKitI18nProvider
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.IBridgeService
import com.bytedance.lynx.hybrid.service.impl.HybridService
import com.bytedance.lynx.hybrid.utils.DevicesUtil
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.lynx.tasm.base.LLog
import com.lynx.tasm.navigator.NavigationModule
import com.lynx.tasm.LynxViewBuilder as v_2
import com.lynx.tasm.ThreadStrategyForRendering as a0_2

object LynxBuilderUtils {
    /**
     * Copies presetSafePoint into e, using false when it is absent. Because getStrategyById never
     * returns null, p is always replaced, with ALL_ON_UI when the id is unknown.
     */
    private fun useAsyncLayout(builder: v_2, param: LynxAsyncLayoutParam) {
        builder.e = param.presetSafePoint ?: false
        getStrategyById(param.threadStrategy)?.let {
            builder.p = it
        }
    }

    /**
     * Matches the id against each strategy's a() value; null, or an id that matches none of the
     * four, falls back to ALL_ON_UI.
     */
    private fun getStrategyById(integer: Int?) = when (integer) {
        null -> a0_2.ALL_ON_UI
        a0_2.ALL_ON_UI.a() -> a0_2.ALL_ON_UI
        a0_2.MOST_ON_TASM.a() -> a0_2.MOST_ON_TASM
        a0_2.PART_ON_LAYOUT.a() -> a0_2.PART_ON_LAYOUT
        a0_2.MULTI_THREADS.a() -> a0_2.MULTI_THREADS
        else -> a0_2.ALL_ON_UI
    }

    fun initBuilder(
        param: LynxKitInitParams,
        hybridContext: HybridContext,
        context: Context,
        url: String
    ): v_2 {
        val builder = v_2()
        val service = ResourceWrapper.getResourceService(hybridContext)
        param.lynxGroup?.let {
            builder.d = it
        }
        // Each side that is given gets an EXACTLY spec at its toInt() size, and the other side
        // gets an UNSPECIFIED spec of 0. For example, a width whose toInt() is 375 with no height
        // yields EXACTLY 375 in q and UNSPECIFIED 0 in r.
        if (param.lynxWidth != null || param.lynxHeight != null) {
            val widthSpec = when {
                param.lynxWidth != null -> {
                    View.MeasureSpec.makeMeasureSpec(param.lynxWidth!!.toInt(), View.MeasureSpec.EXACTLY)
                }
                else -> {
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                }
            }
            val heightSpec = when {
                param.lynxHeight != null -> {
                    View.MeasureSpec.makeMeasureSpec(
                        param.lynxHeight!!.toInt(),
                        View.MeasureSpec.EXACTLY
                    )
                }
                else -> {
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                }
            }
            builder.q = widthSpec
            builder.r = heightSpec
        }

        // Runs after the block above, so when both preset specs differ from -1 they replace any
        // specs derived from lynxWidth and lynxHeight.
        if (param.presetWidthSpec != -1 && param.presetHeightSpec != -1) {
            builder.q = param.presetWidthSpec!!
            builder.r = param.presetHeightSpec!!
        }

        if (param.asyncLayoutParam != null) {
            useAsyncLayout(builder, param.asyncLayoutParam!!)
        }

        builder.b(
            NavigationModule.NAME,
            NavigationModule::class.java, null
        )

        // One provider instance is passed as the hybridMonitor module's parameter and also
        // registered on hybridContext, so both sides see the same object.
        val provider = LynxViewProvider()
        builder.b(
            "hybridMonitor",
            LynxViewMonitorModule::class.java,
            provider)
        hybridContext.putDependency(LynxViewProvider::class.java, provider)

        param.lynxBehaviors?.let {
            LLog.e(
                2,
                "LynxViewBuilder",
                "LynxViewBuilder  $builder, addBehaviors count:${it.size}"
            )
            builder.b.a(it)
        }

        // Only a positive scale is applied; zero or a negative value leaves u at the builder's
        // default.
        if (param.fontScale != null) {
            val scale = param.fontScale!!.toFloat()
            if (scale > 0) {
                builder.u = scale
            }
        }

        // A caller-supplied fetcher wins; otherwise a DefaultDynamicComponentFetcher bound to this
        // hybridContext is used.
        builder.f_3 = param.dynamicComponentFetcher ?: DefaultDynamicComponentFetcher(hybridContext)

        builder.j = param.createViewAsync
        // Reads the app context's screen size and swaps width and height when the device is not in
        // portrait. For example, if in landscape getScreenWidth reports 2400 and getScreenHeight
        // 1080, s gets 1080 and t gets 2400.
        if (param.landscapeScreenSizeAsPortrait) {
            val screenWidth: Int
            val screenHeight: Int
            if (DevicesUtil.isScreenPortrait(LynxKitBase.appContext)) {
                screenWidth =
                    DevicesUtil.getScreenWidth(LynxKitBase.appContext, param.cacheScreenSize)
                screenHeight =
                    DevicesUtil.getScreenHeight(LynxKitBase.appContext, param.cacheScreenSize)
            } else {
                screenWidth =
                    DevicesUtil.getScreenHeight(LynxKitBase.appContext, param.cacheScreenSize)
                screenHeight =
                    DevicesUtil.getScreenWidth(LynxKitBase.appContext, param.cacheScreenSize)
            }
            builder.s = screenWidth
            builder.t = screenHeight
        }

        // The bridge service comes from the factory registered for hybridContext.bidFrom and may
        // be null. The containerID argument is only evaluated when the service exists. In that
        // case globalProps must hold a String under that key, or the !! or the cast throws.
        val bridgeService = HybridService.instance()
            .get(hybridContext.bidFrom, IBridgeService::class.java)?.createBridgeService()
        bridgeService?.onLynxViewPreInit(
            context,
            builder,
            param.globalProps!!["containerID"] as String
        )
        // Assigned even when null, replacing any service already on param.
        param.kitBridgeService = bridgeService
        param.lynxModules?.forEach { (name, moduleConfig) ->
            builder.b(name, moduleConfig.clz, moduleConfig.moduleParams)
        }
        // Both providers share the resource service fetched at the start for this hybridContext.
        builder.g["I18N_TEXT"] = LynxKitI18nProvider(service, hybridContext)
        builder.g["EXTERNAL_JS_SOURCE"] = ExternalJSProvider(service, hybridContext)
        // l is written only when pending JS tasks are on, and m only when the JS runtime is off,
        // so the builder's defaults stand otherwise.
        if (param.enablePendingJsTask) {
            builder.l = param.enablePendingJsTask
        }

        if (!param.enableJSRuntime) {
            builder.m = param.enableJSRuntime
        }

        // With an empty url the hybridParams loadUri is used; if that is also missing or empty, n
        // and o stay untouched.
        if (param.enableCodeCache) {
            val preCacheUrl =
                if (url.isNullOrEmpty()) hybridContext.hybridParams?.loadUri?.toString() else url
            if (!preCacheUrl.isNullOrEmpty()) {
                builder.n = true
                builder.o = preCacheUrl
            }
        }

        // Computes the same URL through getCacheUrl and logs it; if both cache flags are set, the
        // same values are written twice.
        if (param.enablePreCodeCache) {
            val preCacheUrl = getCacheUrl(url, hybridContext)
            if (!preCacheUrl.isNullOrEmpty()) {
                LogUtils.printLog("cacheUrl: $preCacheUrl", tag = "PreCodeCache")
                builder.n = true
                builder.o = preCacheUrl
            }
        }
        return builder
    }

    /**
     * An empty url yields the hybridParams loadUri as a string, or null when there is none.
     */
    fun getCacheUrl(url: String, hybridContext: HybridContext): String? {
        return if (url.isNullOrEmpty()) hybridContext.hybridParams?.loadUri?.toString() else url
    }
}
