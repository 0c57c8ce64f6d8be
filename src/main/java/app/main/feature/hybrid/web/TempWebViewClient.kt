package app.main.feature.hybrid.web

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Client of the window a page opens (target="_blank", window.open): the url it loads opens in a
 * web screen of its own, and the window is dropped.
 */
class TempWebViewClient(private val window: WebView, private val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        PicoWebView.openWebActivity(context, url)
        window.destroy()
        return true
    }
}
