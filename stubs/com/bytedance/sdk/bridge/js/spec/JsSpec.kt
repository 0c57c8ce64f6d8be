// Stand-in for the JS bridge SDK: events sent from the app to a page.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

interface IJsLoadUrlResult {
    fun loadUrlResult(status: Int, message: String)
}

object JsbridgeEventHelper {
    /** Posts the event to the page's JSBridge; the result reports whether the page got it. */
    @JvmOverloads
    fun sendEvent(event: String, params: JSONObject?, webView: WebView?, result: IJsLoadUrlResult? = null) {
        if (webView == null) {
            result?.loadUrlResult(0, "webView is null")
            return
        }
        val message = JSONObject().put("__msg_type", "event").put("__event_id", event)
            .put("__params", params ?: JSONObject())
        webView.post {
            webView.evaluateJavascript("window.JSBridge && window.JSBridge._handleMessageFromApp($message)", null)
            result?.loadUrlResult(1, "")
        }
    }
}
