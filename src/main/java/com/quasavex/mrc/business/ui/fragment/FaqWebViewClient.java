package com.quasavex.mrc.business.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the FAQ page's WebView once the page has loaded, so no half-drawn page is seen.
 */
public final class FaqWebViewClient extends WebViewClient {
    public final WebView webView;

    public FaqWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.setVisibility(View.VISIBLE);
    }
}
