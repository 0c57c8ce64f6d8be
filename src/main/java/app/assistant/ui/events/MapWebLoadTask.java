/*
 * Runnable that loads a URL into the map web view of a WebForMapActivity. It logs the URL, then
 * loads it only when the network check passes and the helper's WebView exists; otherwise the
 * request is dropped with no retry. The mapHelper field is read when the task runs, so it must be
 * set by then.
 */
package app.assistant.ui.events;

import android.webkit.WebView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.ui.WebForMapActivity;
import com.quasavex.assistantphone.ui.view.PicoWebViewBaseMap;

import java.util.Objects;

import app.network.util.NetworkUtils2;

public final class MapWebLoadTask implements Runnable {
    public final WebForMapActivity activity;
    public final String url;

    @Override
    public final void run() {
        WebForMapActivity webForMapActivity = this.activity;
        String url = this.url;
        PicoWebViewBaseMap webViewBaseMap = webForMapActivity.mapHelper;
        Objects.requireNonNull(webViewBaseMap);
        // The log line is written even when no load follows.
        Logger.i("PicoWebViewBaseMap", "load# --" + url);
        if (NetworkUtils2.isNetworkAvailable()) {
            WebView webView = webViewBaseMap.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }

    public MapWebLoadTask(WebForMapActivity webForMapActivity, String url) {
        this.activity = webForMapActivity;
        this.url = url;
    }
}
