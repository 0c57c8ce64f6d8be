// Stand-in for the JS bridge SDK: the call a bridge method answers through.
package com.bytedance.sdk.bridge.model

import android.app.Activity
import android.webkit.WebView

interface IBridgeContext {
    fun callback(result: BridgeResult)
    val activity: Activity?
    val webView: WebView?
}
