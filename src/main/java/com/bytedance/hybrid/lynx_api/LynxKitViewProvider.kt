/*
 * Builds LynxKitView instances from a schema or URL plus a HybridContext, and is the provider that
 * HybridLynxKit delegates to. The main createKitView validates the URI and the context type, fills
 * the context with timing data, template data, global props and preloaded storage values, and
 * checks that LynxKit is ready. It then turns the context parameters into a Lynx view builder,
 * constructs the view, fires the lifecycle callbacks, registers monitoring and applies the common
 * view config. Failures on the way return null, some of them after a container error report. The
 * String overload only converts the URL to a schema and calls the main one.
 */
package com.bytedance.hybrid.lynx_api

import android.content.Context
import android.net.Uri
import com.bytedance.android.monitorV2.lynx.config.LynxViewMonitorConfig
import com.bytedance.android.monitorV2.lynx_helper.LynxViewMonitorHelper
import com.bytedance.android.monitorV2.standard.ContainerError
import com.bytedance.android.monitorV2.webview.HybridMonitorDefault
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.hybrid.common.commonContextConfig
import com.bytedance.hybrid.common.commonKitViewConfig
import com.bytedance.hybrid.common.toHybridSchemaParam
import com.bytedance.ies.dalnelio.storage.utils.NativeProviderFactory
import com.bytedance.lynx.hybrid.LynxKitInitParams
import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.DefaultLifeCycle
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.util.LynxBuilderUtils
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.lynx.tasm.TemplateBundle
import com.lynx.tasm.base.TraceEvent
import java.net.URLDecoder

class LynxKitViewProvider : IKitViewProvider<LynxKitView> {

    companion object {
        private const val TAG = "LynxKitViewProvider"
    }


    override val viewType = HybridKitType.LYNX
    override fun createKitView(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        context: Context,
        lifeCycleClient: IHybridKitLifeCycle?
    ): LynxKitView? {
        // 保证url路径合法性
        val url = scheme.url
        // A non-empty url takes priority, and surl is used only when url is null or empty.
        val uri = Uri.parse(url?.takeIf { it.isNotEmpty() } ?: scheme.surl)
        // Opaque URIs such as "mailto:x" have no path or query to read, so creation stops before
        // anything is recorded on the context.
        if (uri.isOpaque) {
            LogUtils.printLog(
                "$uri isn't a hierarchical URI.",
                LogLevel.E,
                TAG
            )
            return null
        }
        // Only contexts whose params type is LYNX are accepted; anything else is reported as
        // container error 103 and yields null.
        if (this.viewType != hybridContext.hybridParams?.type) {
            MonitorUtils.reportContainerError(
                null, hybridContext.containerId, ContainerError(
                    103,
                    "Type ${hybridContext.hybridParams?.type} not support",
                    hybridContext.vaid ?: "",
                    hybridContext.bid ?: ""
                )
            )
            LogUtils.printLog("Type ${hybridContext.hybridParams?.type} not support")
            return null
        }
        // This start time goes both into the context config and into the final
        // commonKitViewConfig, so both see one creation start.
        val createStartTime = System.currentTimeMillis()
        hybridContext.commonContextConfig(scheme, createStartTime)
        val tempTime = System.currentTimeMillis()
        // Wraps the caller's optional lifecycle client; onPreKitCreate fires here, before the
        // readiness check, so it can fire for a creation that later returns null.
        val iLifeCycleClient = DefaultLifeCycle(hybridContext, lifeCycleClient)
        iLifeCycleClient.onPreKitCreate()
        hybridContext.tryResetTemplateResData(tempTime)
        // Strips brackets and spaces from the decoded list and splits on commas, for example "[a,
        // b]" becomes the keys "a" and "b".
        val preloadStorageKeys =
            URLDecoder.decode(
                hybridContext.hybridParams?.hybridSchemaParam?.preloadStorageKeys,
                "UTF-8"
            ).replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .split(",")
        val preloadStorageValues = mutableMapOf<String, Any?>()
        // Each key is looked up in native storage, and the result is exposed to the template under
        // preloadStorageValues.
        if (preloadStorageKeys.isNotEmpty()) {
            preloadStorageKeys.forEach {
                preloadStorageValues[it] =
                    NativeProviderFactory.providerNativeStorage(context).tryGetBizStorageItem("", it)
            }
        }
        // This assignment replaces any global props already present, so the usePreload entry below
        // has to be appended after it.
        hybridContext.hybridParams?.globalProps = (
            mapOf(
                "containerID" to hybridContext.containerId,
                "originUrl" to
                        hybridContext.hybridParams?.loadUri.toString(),
                "templateResData" to hybridContext.templateResData,
                "preloadStorageValues" to preloadStorageValues
            )
        )
        // injectData is 2 when the preload path is used and 0 otherwise; it is handed to
        // commonKitViewConfig at the end.
        val injectData = if (hybridContext.usePreload) {
            val usePreload = if (hybridContext.usePreload) "1" else "0"
            hybridContext.hybridParams?.run {
                globalProps = globalProps.orEmpty() + mapOf("usePreload" to usePreload)
            }
            2
        } else {
            0
        }
        // The readiness check depends on initLynxKit having reached LynxKit.init; otherwise
        // container error 101 is reported and null is returned.
        if (!HybridLynxKit.lynxKitReady()) {
            MonitorUtils.reportContainerError(
                null, hybridContext.containerId, ContainerError(
                    101,
                    "lynxKit not inited, please trigger HybridKit.initLynxKit() at first",
                    hybridContext.vaid ?: "",
                    hybridContext.bid ?: ""
                )
            )
            LogUtils.printLog(
                "lynxKit not inited, please trigger HybridKit.initLynxKit() at first",
                LogLevel.E,
                TAG
            )
            return null
        }
        // The cast assumes the context params are LynxKitInitParams, which the LYNX type check
        // above is relied on to ensure.
        val params = processLynxSchema(
            hybridContext.hybridParams as LynxKitInitParams, scheme
        )

        // Template bytes or a prebuilt bundle registered as dependencies on the context are handed
        // to the builder through params.
        params.templateArray = hybridContext.getDependency(ByteArray::class.java)
        params.templateBundle = hybridContext.getDependency(TemplateBundle::class.java)

        val lynxInitConfig =
            HybridCommon.hybridConfig?.getLynxConfig()

        if (lynxInitConfig is com.bytedance.lynx.hybrid.init.LynxConfig) {
            params.lynxBehaviors
        }

        TraceEvent.a(0, "CreateLynxView")
        // The builder is built from params and the validated URI, so any template data set on
        // params must be in place before this call.
        val lynxViewBuilder =
            LynxBuilderUtils.initBuilder(
                params,
                hybridContext,
                context,
                uri.toString()
            )
        // The optional customInit hook gets the builder after the standard setup and before the
        // view is constructed, so its changes apply to the new view.
        params.customInit?.invoke(lynxViewBuilder)

        params.vaid = hybridContext.vaid
        params.bid = hybridContext.bid

        val lynxKitView = LynxKitView(
            context,
            hybridContext,
            lynxViewBuilder,
            params,
            iLifeCycleClient
        )

        TraceEvent.c(0, "CreateLynxView")
        // Both post-create callbacks run after construction, the second with the new view
        // instance.
        iLifeCycleClient.onPostKitCreated()
        iLifeCycleClient.onPostKitCreated(lynxKitView)
        LogUtils.printLog(
            "createLynxView cost: ${(System.currentTimeMillis() - tempTime)}",
            LogLevel.I,
            TAG
        )
        // Monitoring is registered with the context's bid and virtual aid, and enabled explicitly.
        LynxViewMonitorHelper.registerLynxMonitor(
            lynxKitView,
            LynxViewMonitorConfig(
                hybridContext.bid,
                HybridMonitorDefault()
            ).also {
                it.setEnableMonitor(true)
                it.setVirtualAID(hybridContext.vaid)
            }
        )

        lynxKitView.commonKitViewConfig(
            params,
            hybridContext,
            injectData,
            createStartTime,
            scheme
        )

        return lynxKitView
    }

    /**
     * Converts the URL to a schema parameter and goes through the same validation and creation
     * path as the schema overload.
     */
    override fun createKitView(
        url: String,
        param: HybridContext,
        context: Context,
        lifeCycleClient: IHybridKitLifeCycle?
    ): LynxKitView? {
        return createKitView(
            url.toHybridSchemaParam(),
            param,
            context,
            lifeCycleClient
        )
    }

}
