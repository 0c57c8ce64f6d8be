/*
 * Adapts the hybrid web container's base configuration to this app by overriding three hooks.
 * applyAppendCommonParamsUrl only logs and defers to the base class. applyCommonShouldOverrideUrl
 * decides where a navigation goes: the app's share pages open inside the app, the app's own scheme
 * goes to the router service, plain web links load in the same WebView, and any other scheme is
 * sent to the system as an external intent. applyGlobalSettings runs the base settings first and
 * then overrides them with this app's WebView settings. The settings object read at class load is
 * shared by every instance.
 */
package app.hybrid.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.lynx.hybrid.base.BaseInfoConfig;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.settings.CommonSettings;

import app.assistant.browser.web.agent.UserAgentHolder;
import kotlin.jvm.internal.Intrinsics;

public final class HybridBaseConfig extends BaseInfoConfig {
    /**
     * Obtained once when the class loads and shared by all instances; the null check in the static
     * block throws on class load if the settings manager returns null.
     */
    public static CommonSettings commonSettings;

    static {
        Object settings = SettingsManager.obtain(CommonSettings.class);
        Intrinsics.checkNotNullExpressionValue(settings, "obtain(\n            Comm\u2026ngs::class.java\n        )");
        commonSettings = (CommonSettings) settings;
    }

    /**
     * Passes every value straight to the base class; this class keeps no per-instance state of its
     * own.
     */
    public HybridBaseConfig(String region, String appId, String appVersion, String did, boolean isDebug) {
        super(region, appId, appVersion, did, isDebug);
    }

    @Override // com.bytedance.lynx.hybrid.base.BaseInfoConfig
    public String applyAppendCommonParamsUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Logger.d("PicoHybridBaseConfig", Intrinsics.stringPlus("applyAppendCommonParamsUrl: ", url));
        return super.applyAppendCommonParamsUrl(url);
    }

    /**
     * Returning true tells the WebView the URL was handled here and must not be loaded; returning
     * false lets the WebView load it itself.
     */
    @Override // com.bytedance.lynx.hybrid.base.BaseInfoConfig
    public boolean applyCommonShouldOverrideUrl(WebView webView, String url) {
        Logger.d("PicoHybridBaseConfig", Intrinsics.stringPlus("applyCommonShouldOverrideUrl: ", url));
        // Without both a view and a URL there is no context to start intents from, so the base
        // behaviour decides.
        if (webView == null || url == null) {
            return super.applyCommonShouldOverrideUrl(webView, url);
        }
        Context context = webView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        Logger.i("PicoHybridBaseConfig", Intrinsics.stringPlus("shouldOverrideUrlLoading: ", url));
        try {
            // Only a failure to start the activity is caught here, so the method still returns
            // true and the WebView never tries to load this scheme itself.
            if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    Logger.w("PicoHybridBaseConfig", Intrinsics.stringPlus("shouldOverLoading: ", e.getMessage()));
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Uri parse = Uri.parse(url);
                if (Intrinsics.areEqual("share.example", parse.isHierarchical() ? parse.getHost() : "")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // Limiting the intent to this app's own package keeps share links inside the
                    // app instead of offering other browsers.
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                    return true;
                } else if (commonSettings.noManualLoadingUrl()) {
                    return false;
                } else {
                    webView.loadUrl(url);
                }
            } else if (url.startsWith(Intrinsics.stringPlus("pico", getAppId()) + "://")) {
                // The router prefers the top activity as its context and falls back to the
                // WebView's context when no activity is on the stack.
                Context topActivity = ActivityStack.getTopActivity();
                if (topActivity == null) {
                    topActivity = context;
                }
                Object service = ServiceManager.getService(IUriService.class);
                Intrinsics.checkNotNullExpressionValue(service, "getService(T::class.java)");
                // If the router does not claim the URL, it goes to the system as a VIEW intent,
                // and the WebView history is cleared.
                if (!((IUriService) service).handleSchema(topActivity, url)) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    webView.clearHistory();
                }
            } else {
                // Any other scheme goes out as a browsable VIEW intent so that only apps declaring
                // themselves browsable can receive it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Logger.w("PicoHybridBaseConfig", Intrinsics.stringPlus("shouldOverLoading: ", e.getMessage()));
        }
        return false;
    }

    @Override // com.bytedance.lynx.hybrid.base.BaseInfoConfig
    public void applyGlobalSettings(WebSettings webSettings, WebView webView) {
        Intrinsics.checkNotNullParameter(webSettings, "settings");
        Intrinsics.checkNotNullParameter(webView, "webView");
        // The base settings are applied first so every value set below overrides them.
        super.applyGlobalSettings(webSettings, webView);
        if (isDebug()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings settings = webView.getSettings();
        // Debug builds allow all mixed HTTP content; release builds use compatibility mode.
        settings.setMixedContentMode(isDebug() ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Caching is off, so every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(UserAgentHolder.userAgent);
        // A fixed 100 percent text zoom keeps page text at its authored size.
        settings.setTextZoom(100);
        settings.setSupportMultipleWindows(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }
}
