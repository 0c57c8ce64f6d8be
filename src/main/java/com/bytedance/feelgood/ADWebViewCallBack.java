package com.bytedance.feelgood;

import android.webkit.WebView;

/**
 * Hears how a survey page loads and what it asks of the host.
 */
public interface ADWebViewCallBack {
    void finish(WebView webView, String taskID);

    void failed(WebView webView, int errorCode, String description, String taskID);

    void heightCallback(WebView webView, String height);

    boolean onMessage(WebView webView, String msg);
}
