package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.ui.SwipeToFinishView;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import java.lang.ref.WeakReference;

import app.hybrid.bridge.CJPayBridgeHandler;
import app.hybrid.config2.CJPayH5OpenParams;
import app.marker2.Marker;
import app.pay.sdk.base.AppConfig2;
import app.service.api.model.ModelB;
import app.ui.util.CJPayH5ActivityStack;
import app.ui.util.CJPayH5TitleConfig;

/**
 * The cashier's web page: shows the link it is opened with. Its page talks to it through the
 * ttcjpay.* bridge, which reads and sets the state below.
 */
public class CJPayH5Activity extends Activity implements Marker {
    public static final String EXTRA_LINK = "link";

    public WebView webView;
    /** The host info the page was opened with (merchant, user, extra parameters). */
    public AppConfig2 hostInfo;
    public SwipeToFinishView swipeView;
    public CJPayTextLoadingView loadingView;
    public View errorLayout;
    public View titleBar;
    public TextView titleView;
    public String title;
    /** 0 a full page; others are modal styles that never swipe back. */
    public int pageMode;
    public String webViewId = "";
    public String scene;
    public boolean disableHistory;
    public boolean webViewVisible;
    public boolean blockNativeBack;
    public boolean disableBackAnimation;
    public String backBlockTitle;
    public String backBlockContext;
    public int backBlockPolicy;
    public CJPayH5TitleConfig backBlockConfirm;
    public CJPayH5TitleConfig backBlockCancel;
    /** The bridge calls waiting for an answer that comes back to this page later. */
    public IBridgeContext loginContext;
    public IBridgeContext wxH5PayContext;
    public IBridgeContext callHostAppContext;
    /** The ttcjpay.* methods this page's web view answers. */
    public CJPayBridgeHandler bridgeHandler;

    /** The page of model.title, opened from model.context. */
    public static Intent buildIntent(ModelB model) {
        Intent intent = new Intent(model.context, CJPayH5Activity.class);
        intent.putExtra(EXTRA_LINK, model.title);
        if (model.extraJson != null) {
            intent.putExtra("extra_json", model.extraJson.toString());
        }
        return intent;
    }

    /** Another cashier page of params.url, carrying this page's host info. */
    public Intent buildIntent(CJPayH5OpenParams params, AppConfig2 hostInfo) {
        Intent intent = new Intent(this, CJPayH5Activity.class);
        intent.putExtra(EXTRA_LINK, params.url);
        intent.putExtra("webviewInfo", params);
        intent.putExtra("extra_json", AppConfig2.encode(hostInfo).toString());
        return intent;
    }

    public AppConfig2 getHostInfo() {
        return hostInfo;
    }

    public String getMerchantId() {
        return hostInfo != null ? hostInfo.merchantId : "";
    }

    public String getAppId() {
        return AppConfig2.appId;
    }

    /** A link of this page's own address opens in this page rather than in a new one. */
    public boolean shouldOpenInPlace(String url) {
        return false;
    }

    public void openInPlace(CJPayH5OpenParams params) {
        webView.loadUrl(params.url);
    }

    /** disableAnimation 1 closes the page without its transition. */
    public void closePage(int disableAnimation) {
        finish();
        if (disableAnimation == 1) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostInfo = AppConfig2.decode(getIntent().getStringExtra("extra_json"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        CJPayH5ActivityStack.activities.add(new WeakReference<>(this));
        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(webView, null);
        bridgeHandler = new CJPayBridgeHandler(this, this);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(bridgeHandler, webView);
        String link = getIntent().getStringExtra(EXTRA_LINK);
        if (link != null) {
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onDestroy() {
        JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(bridgeHandler, webView);
        for (WeakReference<CJPayH5Activity> page : CJPayH5ActivityStack.activities) {
            if (page.get() == this) {
                CJPayH5ActivityStack.activities.remove(page);
                break;
            }
        }
        super.onDestroy();
    }
}
