/*
 * Extends PicoWebView by installing its own WebViewClient, which controls how the embedded web
 * view loads pages. Page start and page finish set the view state's visibilities, and page finish
 * also injects a script that reports the page's meta description. A host-lookup failure in the
 * main frame blanks the page, shows the error page and sets clearHistoryOnUpdate, so the next
 * history update wipes the back stack. Requests whose urls match a Gecko offline prefix are served
 * from Forest resources. Link clicks are sent to Alipay, the app's schema handler or an external
 * viewer, or are loaded in place, depending on the scheme and the noManualLoadingUrl setting.
 */
package app.webview.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.forest.Forest;
import com.bytedance.forest.model.GeckoModel;
import com.bytedance.forest.model.RequestOperation;
import com.bytedance.forest.model.RequestParams;
import com.bytedance.forest.model.Response;
import com.bytedance.forest.utils.UriParser;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.hybrid.settings.AssistantSettings;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

import app.bootstrap.TestModeManager;
import com.quasavex.assistantphone.gecko.GeckoManager;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

public class NoRedirectWebView extends PicoWebView {

    public NoRedirectWebView(Activity activity) {
        super(activity);
    }

    @Override
    public void setupWebViewClient() {
        // The anonymous client reads and writes the enclosing view's viewState, context and
        // clearHistoryOnUpdate fields. A flag set in onReceivedError is therefore seen later by
        // doUpdateVisitedHistory.
        webView.setWebViewClient(new WebViewClient() {

            /**
             * Once the page is loaded, reads its meta description and hands it to the
             * page's androidObject.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                viewState.setVisibilities(true, false);
                Objects.requireNonNull(NoRedirectWebView.this);
                if (view!=null) {
                    // When the page has no description meta tag, the script returns an empty
                    // string, so onDescription is still called. The call needs
                    // window.androidObject to exist in the page.
                    view.loadUrl(
                            "javascript:" + "function getDescription() {\n    var description = document.querySelector('meta[name=\\\"description\\\"]');\n    if (description != null) {\n        return description.getAttribute('content');\n    }\n    return \"\"\n}\nwindow.androidObject.onDescription(getDescription());"
                    );
                 }

                Logger.i("PicoWebViewNoRedict","onPageFinished: "+url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.i("PicoWebViewNoRedict", "onReceivedError# 断网显示~, errorCode = "
                        + error.getErrorCode()
                        + ", "
                        + request.getUrl());

                // Only a DNS failure for the main document triggers the error page. Failures of
                // subresources, and every other error code, are only logged.
                if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP && request.isForMainFrame()) {
                    view.loadUrl("about:blank");
                    // The flag makes the next doUpdateVisitedHistory call, such as the one for
                    // this blank load, clear the history once, so going back does not return to
                    // the failed page.
                    clearHistoryOnUpdate = true;
                    showErrorPage();
                }

            }

            /**
             * Serves the request from the Forest offline resources when its url
             * matches a registered Gecko prefix.
             */
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Register the offline resource prefix with Gecko once
                if (!GeckoManager.started) {
                    // GeckoManager.started is static, so registration happens at most once across
                    // all instances. If the global settings are still null, or reading the config
                    // throws, the flag stays false and registration is tried again on the next
                    // request.
                    GlobalConfigSettings it = GeckoGlobalManager.inst().getGlobalSettings();
                    if (it != null) {
                        try {
                            Map<String, String> prefix2AccessKey = it.getResourceMeta().getConfig().getPrefix2AccessKey();
                            // The access key is chosen by test mode first, then BOE mode, and
                            // otherwise the default key is used.
                            prefix2AccessKey.put("/obj/pico-fe-us/pico/feoffline", TestModeManager.isTestMode() ? "YOUR_GECKO_ACCESS_KEY_TEST" : (TestModeManager.isBoeMode()? "YOUR_GECKO_ACCESS_KEY_BOE":"YOUR_GECKO_ACCESS_KEY_DEFAULT"));
                            GeckoManager.started = true;
                        } catch (Throwable throwable) {
                            kotlin.ResultKt.createFailure(throwable);
                        }
                    }
                }
                Forest forest = GeckoManager.forest;
                WebResourceResponse resourceResponse = null;
                WebResourceResponse webResourceResponse = null;
                // Without a Forest instance no lookup is made, and the request falls through to
                // WebView's normal network loading.
                if (forest != null) {
                    GlobalConfigSettings globalSettings = GeckoGlobalManager.inst().getGlobalSettings();
                    Map<String, String> globalPrefix2AccessKey = null;
                    // When there are no settings or no prefix map, a one-entry map with the same
                    // offline prefix and key choice is used, so the lookup can still match that
                    // prefix.
                    if (globalSettings != null && globalSettings.getResourceMeta().getConfig().getPrefix2AccessKey() != null) {
                        globalPrefix2AccessKey = globalSettings.getResourceMeta().getConfig().getPrefix2AccessKey();
                    } else {
                        globalPrefix2AccessKey = kotlin.collections.MapsKt.mapOf(new Pair<>("/obj/pico-fe-us/pico/feoffline", TestModeManager.isTestMode() ? "YOUR_GECKO_ACCESS_KEY_TEST" : (TestModeManager.isBoeMode()? "YOUR_GECKO_ACCESS_KEY_BOE":"YOUR_GECKO_ACCESS_KEY_DEFAULT")));
                    }
                    // The model parsed for the first matching prefix is used
                    GeckoModel inner = null;
                    // When several prefixes match the url, the map's iteration order decides which
                    // one supplies the channel and bundle.
                    for (String prefix : globalPrefix2AccessKey.keySet()) {
                         inner = UriParser.INSTANCE.parseChannelBundleByPrefix(url, prefix);
                         if (inner != null) break;
                     }
                    Forest currentForest = GeckoManager.forest;
                    // The request is built even when no prefix matched, but it is executed only
                    // when a channel was parsed.
                    RequestParams requestParams = new RequestParams(null, 1, null);
                    if (inner != null) {
                        requestParams.setChannel(inner.getChannel());
                        requestParams.setBundle(inner.getBundle());
                    }
                    RequestOperation operation = currentForest.createSyncRequest(url, requestParams);
                    if ((inner==null?null:inner.getChannel()) != null) {
                        Response response = operation == null ? null : operation.execute();
                        webResourceResponse = response == null ? null : response.provideWebResourceResponse();
                        if (webResourceResponse != null) resourceResponse = webResourceResponse;
                    }
                }

                // A null at any step (no match, no operation, no response or no
                // WebResourceResponse) returns super's result, which lets WebView fetch the url
                // itself.
                if (resourceResponse != null) {
                    return resourceResponse;
                }
                return super.shouldInterceptRequest(view, request);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                viewState.setVisibilities(true, false);
                Objects.requireNonNull(NoRedirectWebView.this);
                Logger.i("PicoWebViewNoRedict","onPageStarted: "+url);
            }

            /**
             * 重定向url
             *
             * @param view WebView
             * @param url  跳转的url
             * @return 返回true表示自己处理，false表示让WebView处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The setting is read on every navigation, so a change takes effect without
                // recreating the view.
                boolean noManualLoadingUrl = SettingsManager.obtain(AssistantSettings.class).noManualLoadingUrl();
                Logger.i("PicoWebViewNoRedict", "shouldOverrideUrlLoading: " + url+"  noManualLoadingUrl:"+noManualLoadingUrl);
                try {
                    if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                        // Opened in an external app if one can handle it; failures are ignored
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            Context launchContext;
                            // The top Activity is used while the app is in the foreground. When
                            // the app is in the background, or there is no top Activity, the
                            // application context is used and NEW_TASK is added, because a
                            // non-Activity context cannot start an activity without that flag.
                            if (ActivityStack.isAppBackGround() || (launchContext = ActivityStack.getTopActivity()) == null) {
                                launchContext = context.getApplicationContext();
                            }
                            // The intent is started only when an installed app resolves it.
                            // Without such an app the click does nothing and still returns true.
                            if (context.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                if (!(launchContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                launchContext.startActivity(intent);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        boolean isUrl = url.startsWith("http:") || url.startsWith("https:");
                        if (isUrl) {
                            // With the setting on, false is returned and WebView loads the url
                            // itself. Otherwise the url is loaded explicitly and true is returned,
                            // so both paths end in the same view.
                            if (noManualLoadingUrl) return false;
                            view.loadUrl(url);
                        } else if (url.startsWith("pico318091://")) {
                            // When handleSchema returns false, the url is also offered to the
                            // system as a VIEW intent.
                            boolean abort = ServiceManager.getService(IUriService.class).handleSchema(context, url);
                            if (!abort) context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                        } else {
                            // Any other scheme, for example tel:, goes straight to the system. If
                            // no app can handle it, startActivity throws ActivityNotFoundException
                            // and the catch returns false.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
                // Each branch that does not throw returns true, including the Alipay branch
                // whether or not an app was launched.
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                Logger.i("PicoWebViewNoRedict", "doUpdateVisitedHistory# " + url);

                // History is cleared once per error: the flag is reset right after, so later
                // navigations keep their history.
                if (clearHistoryOnUpdate) {
                    Logger.i("PicoWebViewNoRedict", "doUpdateVisitedHistory# 清除历史记录");
                    view.clearHistory();
                    clearHistoryOnUpdate = false;
                }
            }
        });
    }
}
