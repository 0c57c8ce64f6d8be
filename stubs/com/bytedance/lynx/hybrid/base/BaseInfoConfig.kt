// Stand-in for HybridKit's base info config: the host's app info, and the hooks a web kit view applies to its
// settings, to the urls it loads and to the links its page opens (by default: none changed, none taken over).
package com.bytedance.lynx.hybrid.base

import android.webkit.WebSettings
import android.webkit.WebView

open class BaseInfoConfig(
    val region: String,
    val appId: String,
    val appVersion: String,
    val did: String,
    val isDebug: Boolean
) {
    open fun applyAppendCommonParamsUrl(url: String): String = url

    open fun applyCommonShouldOverrideUrl(webView: WebView?, url: String?): Boolean = false

    open fun applyGlobalSettings(webSettings: WebSettings, webView: WebView) {}
}
