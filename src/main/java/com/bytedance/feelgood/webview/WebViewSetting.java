/*
 * Applies a fixed set of WebView settings: a user agent carrying the SDK tag, removal of three
 * named JavaScript interfaces, JavaScript, DOM storage, mixed content and media playback options,
 * layer type and long-press handling. with creates a configurator that holds the context weakly.
 * The setters return it for chaining and must be called before apply, which reads the flags.
 */
package com.bytedance.feelgood.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.feelgood.utils.LocationUtil;

import app.util.AppUtils2;

import java.lang.ref.WeakReference;


public class WebViewSetting {

    /**
     * Held weakly so a kept configurator does not keep an Activity alive; once the context is
     * gone, apply stops right after the user agent step.
     */
    private WeakReference<Context> mContextRef;
    private boolean mEnableJavascript = true;
    private boolean mSupportZoom = false;
    private boolean mSupportViewPort = true;
    private boolean mEnableDomStorage = true;
    private boolean mEnableFileAccess = true;
    private boolean mEnableNetworkImage = true;
    private boolean mEnableHardwareAcceleration = true;
    private boolean mEnableLongClick = false;

    private WebViewSetting(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public static WebViewSetting with(Context context) {
        return new WebViewSetting(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        // The user agent is rewritten before the null and context checks, so it changes even when
        // apply returns early; each call appends the SDK tag again to the current agent.
        injectUserAgent(webView);
        if (webView == null) {
            return;
        }

        if (mContextRef.get() == null) {
            return;
        }

        removeJavascriptInterfacesSafe(webView);

        WebSettings webSettings = webView.getSettings();

        allowMediaPlayWithoutUserGesture(webSettings);

        //APP可以从一个https页面去访问http的图像资源.如果是关闭的,则https的页面中只允许加入https协议的图片,http协议图片将无法使用
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 尝试开启JS，开启失败时忽略
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Throwable t) {
        }
        try {
            if (mSupportZoom) {
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setSupportZoom(false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setUseWideViewPort(mSupportViewPort);

        webSettings.setDomStorageEnabled(mEnableDomStorage);

        // File access is switched off for every view configured here.
        webSettings.setAllowFileAccess(false);

        webSettings.setBlockNetworkImage(!mEnableNetworkImage);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            if (!mEnableHardwareAcceleration) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        // With long clicks disabled, the default, a listener that consumes every long press keeps
        // WebView's own long-press handling, such as text selection, from running.
        if (!mEnableLongClick) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

    }


    private void allowMediaPlayWithoutUserGesture(WebSettings webSettings) {
        webSettings.setMediaPlaybackRequiresUserGesture(false);

    }

    private void injectUserAgent(WebView webView) {
        if (webView != null) {
            if (webView.getSettings() != null) {
                WebSettings settings = webView.getSettings();
                String userAgent = settings.getUserAgentString();
                // An empty agent falls back to a fixed mobile Chrome string, so the SDK tag still
                // follows a full agent.
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = "Mozilla/5.0 (Linux; Android 10; Pixel 4 Build/QQ2A.200305.003; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/84.0.4147.125 Mobile Safari/537.36";
                }

                StringBuilder builder = AppUtils2.newBuilderTwo(userAgent, " ");
                // The tag comes from LocationUtil.getVersionInfo and is added after the agent and
                // separator.
                builder.append(LocationUtil.getVersionInfo());
                settings.setUserAgentString(builder.toString());
            }
        }
    }

    private void removeJavascriptInterfacesSafe(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Setters only record a flag; it takes effect at the next apply.
     */
    public WebViewSetting setSupportZoom(boolean supportZoom) {
        mSupportZoom = supportZoom;
        return this;
    }

    public WebViewSetting enableLongClick(boolean enable) {
        mEnableLongClick = enable;
        return this;
    }

    //    开启硬件加速速度更快，耗费更多资源
    public WebViewSetting enableHardwareAcceleration(boolean enable) {
        mEnableHardwareAcceleration = enable;
        return this;
    }

}
