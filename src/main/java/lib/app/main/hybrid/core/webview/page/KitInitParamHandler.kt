package lib.app.main.hybrid.core.webview.page

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel.PageState

/** Sets up the web kit view of an activity's Spark page: its loads report the page state to the view model. */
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
    }
}
