package lib.app.main.hybrid.core.webview.page

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel.PageState
import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser

/**
 * Sets up the web kit view of an activity's Spark page: its loads report the page state to the view model, and a
 * file input shows the page's chooser (camera / album / cancel), which answers the input when dismissed.
 */
class KitInitParamHandler(private val activity: AbstractWebActivity) {
    fun onKitViewCreated(view: WebKitView) {
        view.webViewClient = object : WebViewClient() {
            private var failed = false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                failed = false
            }

            // Told of errors of the page itself (not of its sub-resources).
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                failed = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                activity.viewModel.setPageStatus(if (failed) PageState.Failed else PageState.Success)
            }
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
            ): Boolean {
                val chooser = WebFileChooser()
                chooser.filePathCallback = filePathCallback
                chooser.fileChooserParams = fileChooserParams
                chooser.show(activity.supportFragmentManager, "WebFileChooser")
                return true
            }
        }
    }
}
