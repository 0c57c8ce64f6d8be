/*
 * Builds a WebKitView from a schema and returns null when the request can't be served. It first
 * picks the address and rejects opaque URIs. It then rejects contexts whose type isn't WEB and
 * reports a container error. Next it configures the context, fires the pre-create lifecycle hook
 * and publishes global props. It checks that HybridWebKit is ready, then has WebKitHelper process
 * the schema and create the view. Last come the post-create hooks and the shared view setup. The
 * string overload turns the url into a schema first.
 */
package com.bytedance.hybrid.web_api

import android.content.Context
import android.net.Uri

import com.bytedance.android.monitorV2.standard.ContainerError
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.hybrid.common.commonContextConfig
import com.bytedance.hybrid.common.commonKitViewConfig
import com.bytedance.hybrid.common.toHybridSchemaParam
import com.bytedance.hybrid.common.IKitViewProvider
import com.bytedance.lynx.hybrid.HybridConfig
import com.bytedance.lynx.hybrid.base.DefaultLifeCycle
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.utils.MonitorUtils
import com.bytedance.lynx.hybrid.webkit.WebKitHelper
import com.bytedance.lynx.hybrid.webkit.WebKitView

class WebKitViewProvider : IKitViewProvider<WebKitView> {

  companion object {
    private const val TAG = "WebKitViewProvider"
  }

  override val viewType: HybridKitType
    get() = HybridKitType.WEB

  override fun createKitView(
    scheme: HybridSchemaParam,
    hybridContext: HybridContext,
    context: Context,
    cycle: IHybridKitLifeCycle?
  ): WebKitView? {
    // url wins when it is set; surl is parsed only when url is null or "".
    val uri = Uri.parse(if (scheme.url.isNullOrEmpty()) scheme.surl else scheme.url)
    // An opaque URI has a scheme but no slash-based path after it, so it is logged and no view is
    // made.
    if (uri.isOpaque) {
      LogUtils.printLog("$uri isn't a hierarchical URI.", LogLevel.E, TAG)
      return null
    }
    val bid = ""
    val vaid = ""
    // A null hybridParams gives a null type, which also fails this check.
    if (viewType != hybridContext.hybridParams?.type) {
      MonitorUtils.reportContainerError(null,hybridContext.containerId,
        ContainerError(
          103,
          "Type ${hybridContext.hybridParams?.type} not support",
          hybridContext.vaid ?: vaid,
          hybridContext.bid ?: bid
        ))
      LogUtils.printLog("Type ${hybridContext.hybridParams?.type} not support")
      return null
    }
    // The same start time is used twice: the context config gets it here, and commonKitViewConfig
    // gets it after the view exists.
    val initStartTime = System.currentTimeMillis()
    hybridContext.commonContextConfig(scheme, initStartTime)
    // This is taken after the context config, so template data reset timing excludes that step.
    val preKitCreateTime = System.currentTimeMillis()
    val lifeCycleImpl = DefaultLifeCycle(hybridContext, cycle)
    lifeCycleImpl.onPreKitCreate()
    hybridContext.tryResetTemplateResData(preKitCreateTime)
    // passed to the page as 1/0
    val hasWarmupWebview = if (WebKitHelper.hasInitWebViewBySpark) 1 else 0
    // The map replaces any earlier globalProps. originUrl goes through a string template, so a
    // null loadUri becomes the text "null".
    hybridContext.hybridParams?.globalProps = mapOf(
        "containerID" to hybridContext.containerId,
        "originUrl" to "${hybridContext.hybridParams?.loadUri}",
        "templateResData" to hybridContext.templateResData,
        "hasWarmupWebView" to hasWarmupWebview
    )

    // This check comes after onPreKitCreate and the globalProps write, so those effects have
    // already happened when it fails.
    if (!HybridWebKit.webKitReady()) {
      MonitorUtils.reportContainerError(null,hybridContext.containerId, ContainerError(
        102,
        "webkit not inited, please trigger HybridKit.initWebKit() at first",
        hybridContext.vaid ?: vaid,
        hybridContext.bid ?: bid
      ))
      LogUtils.printLog(
        "webkit not inited, please trigger HybridKit.initWebKit() at first",
        LogLevel.E,
        TAG
      )
      return null
    }

    // The processed schema feeds both createView and commonKitViewConfig.
    val param = WebKitHelper.processWebSchema(hybridContext.hybridParams, scheme)

    val hybridConfig: HybridConfig? = HybridCommon.hybridConfig
    val view = WebKitHelper.createView(
      hybridConfig?.baseInfoConfig!!,
      hybridConfig?.webConfig,
      param,
      scheme,
      hybridContext,
      context,
      lifeCycleImpl
    )
    // The scene is read after the view exists and is passed into the common view config.
    val scene = WebKitHelper.getScene()
    lifeCycleImpl.onPostKitCreated()
    lifeCycleImpl.onPostKitCreated(view)
    view.commonKitViewConfig(
      param,
      hybridContext,
      scene,
      initStartTime,
      scheme
    )
    return view
  }

  override fun createKitView(
    url: String,
    param: HybridContext,
    context: Context,
    cycle: IHybridKitLifeCycle?
  ): WebKitView? {
    // The string overload converts the url and then runs the full checks above.
    return createKitView(url.toHybridSchemaParam(), param, context, cycle)
  }
}
