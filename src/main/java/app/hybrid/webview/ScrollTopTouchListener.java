package app.hybrid.webview;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;

public final class ScrollTopTouchListener implements View.OnTouchListener {
    public final AbstractWebActivity activity;
    public final WebView webView;

    public ScrollTopTouchListener(AbstractWebActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AbstractWebActivity activity = this.activity;
        WebView webView = this.webView;
        // On touch down at the top of the page, nudge it one pixel off the top while the refresh layout is enabled.
        if (activity.getBinding().swipeRefreshLayout.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN && webView.getScrollY() <= 0) {
            webView.scrollTo(0, 1);
        }
        return false;
    }
}
