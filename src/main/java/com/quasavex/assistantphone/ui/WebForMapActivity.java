/*
 * Hosts a map web page in a full-screen web view and loads it only after location permissions are
 * granted. onCreate builds the MapWebView helper, registers this activity as its page listener,
 * adds the helper's view to the content container and reads the URL from the CURRENT_URL extra.
 * Once permission is granted, handleIntent shows the action bar and posts a MapWebLoadTask, and
 * the page can then restyle the bar through notifyStatus and sendEvent. Resume and pause send
 * viewAppeared and viewDisappeared bridge events, system back walks the web history before
 * finishing, and onDestroy unregisters the bridge and tears the web view down.
 */
package com.quasavex.assistantphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.R;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.base.MiddlewareActivity;

import app.bridge.web.WebViewBridge;
import app.permission.PermissionHelper;
import app.assistant.ui.events.MapWebLoadTask;
import app.assistant.ui.events.MapWebViewClient;
import app.webview.map.MapWebView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class WebForMapActivity extends MiddlewareActivity implements PicoWebView.PageListener {
    /**
     * URL taken from the CURRENT_URL extra in onCreate; when it is null, handleIntent loads
     * nothing and the action bar stays hidden.
     */
    public String currentUrl;
    @BindView(R.id.action_bar_container)
    public View mActionBarContainer;
    @BindView(com.bytedance.picovr.toplayer.R.id.content_container)
    public LinearLayout mContainer;
    /**
     * Owns the web view, its bridge and its container view; created in onCreate and dereferenced
     * by every later lifecycle method.
     */
    public MapWebView mapHelper;
    /**
     * Set only when the launching intent carries a non-empty data_from extra; finish then plays
     * the top-out exit animation.
     */
    public boolean pendingTopOutAnim;
    @BindView(com.bytedance.picovr.toplayer.R.id.tv_page_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return com.quasavex.assistantphone.global.R.layout.activity_web_for_map;
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        getWindow().setStatusBarColor(-1);
        // Fills the @BindView fields and wires the back-button click through the generated
        // WebForMapActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onCreate", true);
        super.onCreate(bundle);
        this.mapHelper = new MapWebView(this);
        // The same MATCH_PARENT params object serves as the view's own params and as the addView
        // params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        MapWebView mapWebView = this.mapHelper;
        // The web content view is created lazily.
        if (mapWebView.view == null) {
            mapWebView.initView();
        }
        mapWebView.view.setLayoutParams(layoutParams);
        MapWebView mapWebView2 = this.mapHelper;
        // Registers this activity so the helper can call the PageListener methods implemented
        // below.
        mapWebView2.pageListener = this;
        LinearLayout linearLayout = this.mContainer;
        if (mapWebView2.view == null) {
            mapWebView2.initView();
        }
        // The web content fills the container.
        linearLayout.addView(mapWebView2.view, layoutParams);
        // The bar stays hidden until handleIntent or the page shows it.
        this.mActionBarContainer.setVisibility(View.GONE);
        this.currentUrl = getIntent().getStringExtra("CURRENT_URL");
        // Nothing is loaded until both location permissions are granted; on denial a toast is
        // shown and the web view stays empty.
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                GlobalUIManager.showToast(WebForMapActivity.this.getString(com.bytedance.mpaas.share.R.string.permission_must_agree_all), null, null);
            }

            @Override
            public void onGranted() {
                WebForMapActivity.this.handleIntent(WebForMapActivity.this.getIntent());
            }
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onCreate", false);
    }

    /**
     * Runs only from onGranted. Both branches post the same MapWebLoadTask, so data_from only
     * decides the exit animation: with data_from "x" the page loads and pendingTopOutAnim becomes
     * true, while with it absent or "" the page loads and the flag stays false.
     */
    private void handleIntent(Intent intent) {
        Logger.e(TAG, "handleIntent: currentUrl = " + this.currentUrl);
        if (this.currentUrl != null) {
            showActionBar();
            if (TextUtils.isEmpty(intent.getStringExtra("data_from"))) {
                runOnUiThread(new MapWebLoadTask(this, this.currentUrl));
                return;
            }
            runOnUiThread(new MapWebLoadTask(this, this.currentUrl));
            this.pendingTopOutAnim = true;
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onResume", true);
        super.onResume();
        // The {"code":1} payload has the same shape as the one sent by onPause.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MapWebView mapWebView = this.mapHelper;
        // Throws NullPointerException here if onCreate never set the helper, instead of failing
        // inside the bridge call.
        Objects.requireNonNull(mapWebView);
        // Delivered to the page through the helper's webView, so the page learns it is visible
        // again after every resume.
        JsbridgeEventHelper.INSTANCE.sendEvent("viewAppeared", jSONObject, mapWebView.webView);
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MapWebView mapWebView = this.mapHelper;
        Objects.requireNonNull(mapWebView);
        // Counterpart of viewAppeared; the page receives it each time the activity leaves the
        // foreground.
        JsbridgeEventHelper.INSTANCE.sendEvent("viewDisappeared", jSONObject, mapWebView.webView);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onStart", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapWebView mapWebView = this.mapHelper;
        // The bridge is unregistered first, while the web view is still alive.
        WebViewBridge webViewBridge = mapWebView.bridge;
        if (webViewBridge != null) {
            JsBridgeManager.INSTANCE.unregisterJsBridgeWithWebView(webViewBridge, mapWebView.webView);
        }
        // Loading an empty HTML document blanks the page before the view is torn down.
        mapWebView.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mapWebView.webView.clearHistory();
        ((ViewGroup) mapWebView.webView.getParent()).removeView(mapWebView.webView);
        mapWebView.webView.removeAllViews();
        // WebView.destroy expects the view to be removed from the view hierarchy first, which the
        // detach step above does.
        mapWebView.webView.destroy();
        mapWebView.bridge.clearSubscribers();
    }

    /**
     * The toolbar back button closes the activity directly, unlike system back, which first steps
     * through the web history.
     */
    @OnClick(com.bytedance.picovr.toplayer.R.id.iv_back_button)
    public void onBackClick() {
        finish();
    }

    /**
     * Goes back one web history entry when possible and finishes otherwise. After two in-page
     * navigations the history holds three entries, so the first two presses go back and the third
     * finishes. super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        MapWebView mapWebView = this.mapHelper;
        boolean wentBack;
        if (mapWebView.webView.canGoBack()) {
            Logger.e("PicoWebViewBaseMap", "webview\u53ef\u4ee5\u540e\u9000");
            mapWebView.webView.goBack();
            wentBack = true;
        } else {
            Logger.e("PicoWebViewBaseMap", "web view\u4e0d\u53ef\u4ee5\u540e\u9000");
            wentBack = false;
        }
        if (!wentBack) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (this.pendingTopOutAnim) {
            // Called after super.finish so it applies to this closing transition; 0 means no enter
            // animation for the screen underneath.
            overridePendingTransition(0, com.bytedance.picovr.toplayer.R.anim.page_push_top_out);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.WebForMapActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shows the bar, then throws NullPointerException if the helper was never created.
     */
    public final void showActionBar() {
        this.mActionBarContainer.setVisibility(View.VISIBLE);
        Objects.requireNonNull(this.mapHelper);
    }

    /**
     * A null bar or title view is skipped, and a null or empty title leaves the current text
     * unchanged.
     */
    @Override
    public void notifyStatus(String title, boolean showActionBar, int titleType) {
        View view = this.mActionBarContainer;
        if (view != null) {
            view.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView textView = this.tvTitle;
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Applies page-driven bar styling. The visible flag toggles the bar, and the colours go
     * through Color.parseColor, which throws on text such as "notacolor". That exception is
     * swallowed, so a bad colour leaves the previous colour in place.
     */
    @Override
    public void sendEvent(String bgColor, String textColor, String title, @Nullable boolean visible, @Nullable String backButtonColor, @Nullable Integer statusBarStyle) {
        Logger.d(TAG, "onNavBarChanged() called with: bgColor = [" + bgColor + "], textColor = [" + textColor + "], title = ["
                + title + "], visible = [" + visible + "], setBackButtonColor = [" + backButtonColor
                + "], statusBarStyle = [" + statusBarStyle + "]");
        this.mActionBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(bgColor)) {
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // If parsing fails here, the window flags have already changed, but neither the
                // status bar nor the bar background gets a new colour.
                getWindow().setStatusBarColor(Color.parseColor(bgColor));
                this.mActionBarContainer.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(textColor)) {
            try {
                this.tvTitle.setTextColor(Color.parseColor(textColor));
            } catch (Exception ignored) {
            }
        }
        // A null title keeps the current text, but an empty string clears it, unlike notifyStatus.
        if (title != null) {
            this.tvTitle.setText(title);
        }
    }

    /**
     * Plain WebView whose constructor installs a MapWebViewClient built from itself and its
     * context.
     */
    public static class TempWebView extends WebView {
        public TempWebView(Context context) {
            super(context);
            setWebViewClient(new MapWebViewClient(this, context));
        }
    }
}
