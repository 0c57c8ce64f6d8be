package app.main.feature.hybrid.web

import android.app.Activity
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.permission.PermissionHelper
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Chrome client of a PicoWebView: the page title goes to the page listener, a file input opens
 * the album (or the camera when the input asks for capture), and a new window opens in its own
 * web screen.
 */
class FileChooserChromeClient(private val host: PicoWebView) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A title that is empty, the blank page or the url itself is not shown.
        if (title.isNullOrEmpty() || title.contains("about:blank") || title == view.url) return
        host.pageListener?.notifyStatus(title, true, 0)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open gets no files, so the page's earlier input is released.
        host.filePathCallback?.onReceiveValue(null)
        host.filePathCallback = filePathCallback
        host.fileChooserParams = fileChooserParams
        val acceptType = fileChooserParams.acceptTypes?.firstOrNull { it.isNotEmpty() } ?: "*/*"
        if (fileChooserParams.isCaptureEnabled) {
            host.openCamera(!acceptType.startsWith("video"))
        } else {
            PermissionHelper.requestStoragePermissions(host.context as Activity, FileChooserCallback(host, acceptType))
        }
        return true
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = PicoWebView.TempWebView(host.context)
        resultMsg.sendToTarget()
        return true
    }
}
