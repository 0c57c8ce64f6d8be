/*
 * Hosts a map page in a WebView: the constructor inflates a layout, binds its WebView and
 * container, configures the WebView, then registers a JS bridge and two JS events with
 * JsBridgeManager. As a WebViewHost, it gives the bridge and the map clients access to the WebView
 * and forwards their events to an optional PageListener. initView must run before any
 * registration, because webView stays null until the binding step fills it.
 */
package com.quasavex.assistantphone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.byted.cast.sdk.R;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

import app.bridge.web.WebViewBridge;
import app.bridge.web.WebViewHost;
import app.webview.map.MapChromeClient;
import app.webview.map.MapWebViewClient;

public class PicoWebViewBaseMap implements WebViewHost {
    /**
     * Root of the inflated layout, set by initView.
     */
    public View view;
    public final Context context;
    public WebViewBridge bridge;
    /**
     * While this is null, sendEvent drops every event.
     */
    public PicoWebView.PageListener pageListener;
    public WebChromeClient chromeClient;
    @BindView(com.bytedance.picovr.toplayer.R.id.my_web_view)
    public WebView webView;
    @BindView(R.id.container)
    public FrameLayout container;

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void initView() {
        view = View.inflate(context, com.bytedance.picovr.toplayer.R.layout.forum_pager_item_for_map, null);
        // Uses PicoWebViewBaseMap_ViewBinding to fill webView and container, and fails if either
        // id is missing from the inflated layout.
        ButterKnife.bind(this, view);
        WebSettings webSettings = webView.getSettings();

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the bridge registered in the constructor to be callable from
        // the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);  //开启database storage API功能
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 网页适应手机屏幕尺寸
        webSettings.setLoadWithOverviewMode(true);
        // 适应分辨率
        webSettings.setUseWideViewPort(true);
        // 设置文本大小为100%
        webSettings.setTextZoom(100);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden two lines below.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Both clients receive this host so they can call back through WebViewHost.
        webView.setWebViewClient(new MapWebViewClient(this));
        chromeClient = new MapChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    public PicoWebViewBaseMap(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        initView();
        // The bridge is registered against webView, so this must follow initView.
        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(webView, null);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(bridge = new WebViewBridge(this), webView);
        // Both events are registered with the same "protected" argument.
        JsBridgeManager.INSTANCE.registerJsEvent("viewAppeared",
                "protected");
        JsBridgeManager.INSTANCE.registerJsEvent("viewDisappeared",
                "protected");
    }

    @Override
    public void sendEvent(String eventName, String params, String source, @Nullable Boolean aBoolean, @Nullable String callbackId, @Nullable Integer integer) {
        if (pageListener != null) {
            // a missing flag counts as a global event
            boolean isGlobalEvent = true;
            if (aBoolean != null) {
                isGlobalEvent = aBoolean;
            }
            pageListener.sendEvent(eventName, params, source, isGlobalEvent, callbackId, integer);
        }
    }

    /**
     * The host actions below are no-ops here.
     */
    @Override
    public void onHostAction() {

    }

    @Override
    public void setPrimaryEnabled(Boolean aBoolean) {

    }

    @Override
    public void setSecondaryEnabled(Boolean aBoolean) {

    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
