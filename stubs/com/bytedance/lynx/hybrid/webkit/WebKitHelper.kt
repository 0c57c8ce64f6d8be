// Stand-in for HybridKit's web kit helper: turns a page's schema into its web params and makes its WebKitView
// (a plain WebView; no WebView engine is warmed up or prepared here).
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.net.Uri
import com.bytedance.lynx.hybrid.IKitInitParam
import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IWebConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object WebKitHelper {
    var hasInitWebViewBySpark = false

    fun init() {}

    fun processWebSchema(params: IKitInitParam?, scheme: HybridSchemaParam): WebKitInitParams =
        (params as? WebKitInitParams ?: WebKitInitParams(params?.loadUri ?: Uri.parse(scheme.url.ifEmpty { scheme.surl })))
            .also { it.hybridSchemaParams = scheme }

    fun createView(baseInfoConfig: BaseInfoConfig, webConfig: IWebConfig?, param: WebKitInitParams, scheme: HybridSchemaParam,
                   hybridContext: HybridContext, context: Context, lifeCycle: IHybridKitLifeCycle): WebKitView =
        WebKitView(context, hybridContext).also { it.lifeCycle = lifeCycle }

    fun getScene(): Int = 0
}
