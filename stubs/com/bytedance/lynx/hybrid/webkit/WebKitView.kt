// Stand-in for HybridKit's web kit view: a WebView (telling its lifecycle of loads) whose page reaches the container's bridge through
// window.HybridBridge.call(name, paramsJson, callbackId); answers and events come back as JS calls. The host's
// base info config sets its settings, the urls it loads and the links it takes over; its global props are those
// its params were given.
package com.bytedance.lynx.hybrid.webkit

import android.content.Context
import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.KitViewManager
import com.bytedance.lynx.hybrid.base.HybridKitError
import com.bytedance.lynx.hybrid.base.IHybridKitLifeCycle
import com.bytedance.lynx.hybrid.base.IKitView
import com.bytedance.lynx.hybrid.base.SessionInfo
import com.bytedance.lynx.hybrid.bridge.HybridBridge
import com.bytedance.lynx.hybrid.bridge.legacy.IBridgeMethodCallback
import com.bytedance.lynx.hybrid.param.HybridContext
import org.json.JSONObject

open class WebKitView(context: Context, override var hybridContext: HybridContext) : WebView(context), IKitView {
    val bridge = HybridBridge()
    /** Told when a page starts, finishes or fails to load. */
    var lifeCycle: IHybridKitLifeCycle? = null

    init {
        settings.javaScriptEnabled = true
        baseInfoConfig()?.applyGlobalSettings(settings, this)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                baseInfoConfig()?.applyCommonShouldOverrideUrl(view, url) ?: false

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                lifeCycle?.onLoadStart(this@WebKitView, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                lifeCycle?.onLoadFinish(this@WebKitView)
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                lifeCycle?.onLoadFailed(this@WebKitView, failingUrl.orEmpty(), HybridKitError(errorCode, description, description))
            }
        }
        hybridContext.putDependency(HybridBridge::class.java, bridge)
        if (hybridContext.sendEventListener == null) {
            hybridContext.sendEventListener = { _, name, args -> post { evaluateJavascript("window.HybridBridge && window.HybridBridge.onEvent && window.HybridBridge.onEvent(${JSONObject.quote(name)}, ${args ?: "null"})", null) } }
        }
        addJavascriptInterface(JsInterface(), "HybridBridgeNative")
        HybridKit.bridgeRegistry?.onRegisterBridge(this, context, SessionInfo(hybridContext.containerId))
    }

    /** Calls a bridge method as the page would; the answer goes to the callback. */
    fun callBridge(name: String, params: String, callback: IBridgeMethodCallback) = bridge.call(name, params, callback)

    private inner class JsInterface {
        @JavascriptInterface
        fun call(name: String, params: String, callbackId: String) {
            post {
                callBridge(name, params, object : IBridgeMethodCallback {
                    override fun onBridgeResult(code: Int, msg: String, data: JSONObject?) {
                        val result = JSONObject().put("code", code).put("msg", msg).put("data", data ?: JSONObject())
                        post { evaluateJavascript("window.HybridBridge && window.HybridBridge.onResult && window.HybridBridge.onResult(${JSONObject.quote(callbackId)}, $result)", null) }
                    }
                })
            }
        }
    }

    override fun realView() = this
    private fun baseInfoConfig() = HybridCommon.hybridConfig?.baseInfoConfig

    override fun load(url: String) = loadUrl(baseInfoConfig()?.applyAppendCommonParamsUrl(url) ?: url)
    override fun load() {}
    override fun load(data: ByteArray, url: String) = loadDataWithBaseURL(url, String(data), "text/html", "UTF-8", null)
    override fun onShow() = onResume()
    override fun onHide() = onPause()
    override fun getGlobalProps(): Map<String, Any?>? = hybridContext.hybridParams?.globalProps

    override fun destroy(release: Boolean) {
        HybridKit.bridgeRegistry?.onUnRegisterBridge(this)
        KitViewManager.INSTANCE.removeKitView(hybridContext.containerId)
        bridge.release()
        super.destroy()
    }
}
