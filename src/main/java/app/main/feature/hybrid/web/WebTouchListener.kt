package app.main.feature.hybrid.web

import android.view.MotionEvent
import android.view.View
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * On touch down at the top of the page, nudges it one pixel off the top while pull-to-refresh is
 * enabled. The touch itself goes on to the page.
 */
class WebTouchListener(private val host: PicoWebView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val webView = host.webView ?: return false
        if (host.mSwipeRefreshLayout.isEnabled && event.action == MotionEvent.ACTION_DOWN && webView.scrollY <= 0) {
            webView.scrollTo(0, 1)
        }
        return false
    }
}
