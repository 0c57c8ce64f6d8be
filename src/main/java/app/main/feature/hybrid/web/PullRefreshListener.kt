package app.main.feature.hybrid.web

import com.quasavex.assistant.hybrid.ui.PicoWebView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pulling the page down reloads it; the refresh ends when the page has finished loading. */
class PullRefreshListener(private val host: PicoWebView) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        host.webView?.reload()
    }
}
