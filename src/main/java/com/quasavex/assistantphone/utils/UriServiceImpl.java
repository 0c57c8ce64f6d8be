/*
 * Routes app URLs and web links to screens. handleSchema first picks a usable Context, then tries
 * each step in turn: the registered UrlRouter list, debug devtool schemas, whitelisted webview
 * popups, a scheme and host gate, Lynx URLs through Spark, SmartRouter routes, and last http
 * links. Http links are checked for forum article or post ids before they reach handlerHttp.
 * handlerHttp opens whitelisted links in the in-app //webview route with their query parameters
 * copied as route params, and hands any other link to the system. showUpdatePage is the shared
 * fallback for links that no step accepts.
 */
package com.quasavex.assistantphone.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.hybrid.spark.Spark;
import com.bytedance.hybrid.spark.SparkContext;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.lynx.hybrid.debug.LynxDevtoolWrapper;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.main.tabs.store.StoreUtils;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.hybrid.core.ui.SparkPopActivity;
import com.quasavex.assistantphone.ui.RouteFailWebViewActivity;

import app.forum.url.ForumUrls;
import app.forum.url.PostIdParser;
import app.forum.style.AppUtilsKt;
import app.forum.support.ArticleReplySender;
import app.forum.api.ForumArticleObserver;
import app.spark.debug.HybridInitializer;
import common.app.feature.hybrid.web.route.RouteFailChecker;
import app.bootstrap.TestModeManager;
import app.router.RnUrlRouter;
import app.router.UrlRouter;
import app.prefs.H5UrlWhitelist;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@StabilityInferred(parameters = 0)
public final class UriServiceImpl implements IUriService {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static final String TAG = "UriServiceImpl";
    private final String hostSchema;
    /**
     * Only one router is registered; handleSchema tries routers in list order and stops at the
     * first whose open returns true.
     */
    private final List<UrlRouter> handlers = CollectionsKt.listOf(new RnUrlRouter());

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Predicate handleSchema uses for webview_popup links: it returns Boolean true only when the
     * popup's inner "url" query value is a whitelisted H5 address.
     */
    public static final class UrlCheck extends Lambda<Object> implements Function1<Object, Object> {
        public final String url;

        public UrlCheck(String url) {
            super(1);
            this.url = url;
        }

        @Override
        public Object invoke(Object candidate) {
            // Input that is not a String, including a missing "url" query value, is rejected. url is
            // never read.
            if (!(candidate instanceof String)) {
                return false;
            }
            return H5UrlWhitelist.isWhitelistedUrl((String) candidate);
        }
    }

    public UriServiceImpl() {
        // The same literal is one of the schemes the gate in handleSchema lets through.
        this.hostSchema = "pico318091";
    }

    /**
     * Chooses the update URL by test mode. When RouteFailChecker asks for the fallback, it starts
     * RouteFailWebViewActivity directly in a new task, which Android requires when the context is
     * not an Activity. Otherwise it opens the page through the //webview route.
     */
    private final void showUpdatePage(Context context) {
        String updateUrl;
        if (TestModeManager.isBoeMode()) {
            updateUrl = "https://assistant-boe.internal.example/update";
        } else {
            updateUrl = "https://h5-assistant-global.xr-vendor.example/update";
        }
        if (RouteFailChecker.INSTANCE.shouldUseFallback(updateUrl)) {
            if (!TextUtils.isEmpty(updateUrl) && (updateUrl.startsWith("http://") || updateUrl.startsWith("https://"))) {
                Intent intent = new Intent(context, RouteFailWebViewActivity.class);
                intent.putExtra("key_open_url", updateUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            SmartRouter.buildRoute(context, "//webview").withParam("url", updateUrl).open();
        }
    }

    @Override
    public String getHostSchema() {
        return this.hostSchema;
    }

    /**
     * A whitelisted link returns true even when its Uri is opaque and nothing opens. Any other
     * link returns false only when startActivity throws, such as when no app handles the VIEW
     * intent; it returns true when context is null.
     */
    @Override
    public boolean handlerHttp(Context context, String url) {
        boolean handled;
        if (H5UrlWhitelist.isWhitelistedUrl(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                SmartRoute withParam = SmartRouter.buildRoute(context, "//webview").withParam("url", url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                // Null parameter values become empty strings; for example "?a=1&c=2" adds route
                // params a=1 and c=2 next to url.
                Map<String, String> linkedHashMap = new LinkedHashMap<>();
                for (String name : queryParameterNames) {
                    String queryParameter = uri.getQueryParameter(name);
                    if (queryParameter == null) {
                        queryParameter = "";
                    }
                    linkedHashMap.put(name, queryParameter);
                }
                if (!linkedHashMap.isEmpty()) {
                    for (String name : linkedHashMap.keySet()) {
                        withParam.withParam(name, linkedHashMap.get(name));
                    }
                }
                // Set again after the copy loop, so it comes after any query parameter that is
                // also named url.
                withParam.withParam("url", url);
                withParam.open();
            }
            handled = true;
        } else {
            handled = true;
            try {
                // NEW_TASK lets the view intent start from a non-Activity context such as the
                // Application.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception unused) {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Returns true only when some step reports that it opened the link. Most false results show
     * the update page first. A missing context, an empty url, an empty host and the debug-build
     * toast return false without it.
     */
    @Override
    public boolean handleSchema(Context context, String url) {
        Context routeContext;
        Context candidateContext;
        Logger.d(TAG, Intrinsics.stringPlus("handleSchema: ", url));
        // The context falls back from the argument to the top Activity, then to the Application,
        // so routing can run without a caller context.
        if (context == null) {
            candidateContext = ActivityStack.getTopActivity();
        } else {
            candidateContext = context;
        }
        if (candidateContext == null) {
            routeContext = LaunchApplication.sApplication;
        } else {
            routeContext = candidateContext;
        }
        if (routeContext == null) {
            return false;
        }
        boolean handled = false;
        if (url == null || url.length() == 0) {
            return false;
        }
        // A router that throws in canHandle or open is logged and treated as declining, so the
        // later steps still get the url.
        for (UrlRouter urlRouter : this.handlers) {
            Logger.d(TAG, "dispatching to " + urlRouter.getClass().getSimpleName() + " <--- " + url);
            boolean canHandle = false;
            try {
                canHandle = urlRouter.canHandle(url);
            } catch (Throwable th) {
                Logger.e(TAG, "Got error during check isCanHandle url = {" + url + "} error = " + th);
            }
            if (canHandle) {
                boolean opened = false;
                try {
                    opened = urlRouter.open(routeContext, url);
                } catch (Throwable th) {
                    Logger.e(TAG, "Got error during handle url = {" + url + "} error = " + th);
                }
                if (opened) {
                    Logger.d(TAG, "handle by " + urlRouter.getClass().getSimpleName() + " <--- " + url);
                    return true;
                }
            }
        }
        // Devtool schemas count only in debug builds. A url with the xdb prefix goes to
        // HybridDevTool, and a //remote_debug_lynx link goes to the Lynx devtool; a devtool url
        // that neither accepts shows the update page and returns false.
        boolean isDevtoolSchema;
        if (url == null || url.length() == 0) {
            isDevtoolSchema = false;
        } else {
            Application application = LaunchApplication.sApplication;
            isDevtoolSchema = ApkUtilsKt.isDebug(application) && (url.startsWith("xdb") || url.contains("//remote_debug_lynx"));
        }
        if (isDevtoolSchema) {
            if (!(url.length() == 0)) {
                // The hybrid stack is initialised before either devtool receives the url.
                HybridInitializer.INSTANCE.init();
                Application application2 = LaunchApplication.sApplication;
                if (ApkUtilsKt.isDebug(application2)) {
                    if (url.startsWith("xdb")) {
                        handled = HybridDevTool.handleSchema(url);
                    } else if (LynxDevtoolWrapper.INSTANCE.triggerLynxDevtool(url)) {
                        handled = true;
                    }
                }
            }
            if (!handled) {
                showUpdatePage(routeContext);
            }
            return handled;
        }
        Function1 urlCheck = new UrlCheck(url);
        boolean booleanValue = false;
        if (!(url == null || url.length() == 0)) {
            Uri popupUri = Uri.parse(url);
            // Only a hierarchical uri whose host is exactly webview_popup is checked; anything
            // else leaves booleanValue false and continues below.
            if (popupUri.isHierarchical() && Intrinsics.areEqual(popupUri.getHost(), "webview_popup")) {
                booleanValue = (Boolean) urlCheck.invoke(popupUri.getQueryParameter("url"));
            }
        }
        if (booleanValue) {
            SparkContext sparkContext = new SparkContext().withUrl(url);
            Intent intent = new Intent(routeContext, SparkPopActivity.class);
            // The SparkContext is stored before the Activity starts, and the intent carries only
            // its container id for lookup.
            SparkContextTransferStation.INSTANCE.saveSparkContext(sparkContext);
            intent.putExtra("SparkContextContainerId", sparkContext.getContainerId());
            routeContext.startActivity(intent);
            return true;
        }
        try {
            Uri parsedUri = Uri.parse(url);
            if (!url.startsWith("//assistant_local") && !url.startsWith("//assistant") && !Intrinsics.areEqual(parsedUri.getScheme(), "http") && !Intrinsics.areEqual(parsedUri.getScheme(), "https") && !Intrinsics.areEqual(parsedUri.getScheme(), "pico318091") && !Intrinsics.areEqual(parsedUri.getScheme(), "sslocal")) {
                Application application3 = LaunchApplication.sApplication;
                if (ApkUtilsKt.isDebug(application3)) {
                    String scheme = parsedUri.getScheme();
                    if (scheme != null && scheme.startsWith("pico")) {
                        Application application4 = LaunchApplication.sApplication;
                        GlobalUIManager.showToast(Intrinsics.stringPlus("route failed: ", url), null, null);
                        return false;
                    }
                }
                showUpdatePage(routeContext);
                return false;
            }
            // A link that passes the gate but has no host returns false without the update page.
            CharSequence host = parsedUri.getHost();
            if (host == null || host.length() == 0) {
                return false;
            }
        } catch (Throwable th) {
            // Any Throwable from the gate is discarded, and routing continues with the Lynx check.
            kotlin.ResultKt.createFailure(th);
        }
        if (HybridInitializer.isLynxUrl(url)) {
            // For example, "...?a=1" becomes "...?a=1&use_forest=1", and the host is read from
            // this extended url.
            String lynxUrl = Intrinsics.stringPlus(url, "&use_forest=1");
            String host2 = Uri.parse(lynxUrl).getHost();
            // For lynxview_popup hosts, a context that is not a FragmentActivity is replaced by
            // the top Activity, or by the Application when there is none.
            if (host2 != null && host2.startsWith("lynxview_popup")) {
                if (!(routeContext instanceof FragmentActivity)) {
                    routeContext = ActivityStack.getTopActivity();
                }
                if (routeContext == null) {
                    routeContext = LaunchApplication.sApplication;
                }
            }
            Context safeContext;
            if (routeContext == null) {
                safeContext = LaunchApplication.sApplication;
            } else {
                safeContext = routeContext;
            }
            String appendStoreParams = StoreUtils.INSTANCE.appendStoreParams(lynxUrl);
            // Spark navigates only when appendStoreParams returns a non-empty url; an empty result
            // shows the update page and returns false.
            if (!(appendStoreParams.length() == 0)) {
                HybridInitializer.INSTANCE.init();
                Spark.Companion.build(safeContext, new SparkContext().withUrl(appendStoreParams)).navigate();
                handled = true;
            }
            if (!handled && routeContext != null) {
                showUpdatePage(routeContext);
            }
            return handled;
        } else if (SmartRouter.canOpen(url)) {
            try {
                if (Uri.parse(url) != null) {
                    SmartRouter.buildRoute(routeContext, url).open();
                    return true;
                }
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        }
        if (url.startsWith("http")) {
            // Forum post detail links: load the article by the id after "id="
            boolean handledAsArticle = false;
            // Editor links containing /edit/post skip both id lookups. The article path needs a
            // parsed Uri whose host contains the vendor domain but is not the share host, plus
            // "details" somewhere in the url.
            if (!TextUtils.isEmpty(url) && !url.contains("/edit/post")) {
                Uri articleUri;
                try {
                    articleUri = Uri.parse(url);
                } catch (Exception unused) {
                    articleUri = null;
                }
                // The id is the text after the last "id=", up to any following "&" or "#". For
                // example, ".../details?id=123" gives the article id "123".
                if (articleUri != null && !articleUri.getHost().equals("zshare.vr-vendor.example") && articleUri.getHost().contains("vr-vendor.example") && url.contains("details")) {
                    int lastIndexOf = url.lastIndexOf("id=");
                    if (lastIndexOf != -1) {
                        String articleId = url.substring(lastIndexOf + 3).split("[&#]", 2)[0];
                        ArticleReplySender articleReplySender = new ArticleReplySender(url, articleId, routeContext);
                        // The forum detail is fetched asynchronously, and true is returned without
                        // waiting for it.
                        AppUtilsKt.subscribeAsync(AppUtilsKt.getForumDetail(articleId), new ForumArticleObserver(articleReplySender));
                        handledAsArticle = true;
                    }
                }
            }
            if (handledAsArticle) {
                return true;
            }
            if (!(TextUtils.isEmpty(url) || url.contains("/edit/post"))) {
                // The post id comes from PostIdParser first. For the two test forum hosts it can
                // also come from a fragment such as "/details?id=42", which gives "42". A found id
                // is rebuilt with ForumUrls.postUrl and opened through handlerHttp.
                String postId = PostIdParser.extractPostId(url);
                if (TextUtils.isEmpty(postId)) {
                    if (TextUtils.isEmpty(url)) {
                        postId = "";
                    } else {
                        Uri postUri = Uri.parse(url);
                        if (TextUtils.equals(postUri.getHost(), "bbs-tmp.vr-vendor.example") || TextUtils.equals(postUri.getHost(), "bbs-test.vr-vendor.example")) {
                            String fragment = postUri.getFragment();
                            if (fragment != null && fragment.startsWith("/details?id=")) {
                                postId = fragment.replace("/details?id=", "");
                            } else {
                                postId = "";
                            }
                        } else {
                            postId = "";
                        }
                    }
                }
                if (!TextUtils.isEmpty(postId)) {
                    return handlerHttp(routeContext, ForumUrls.postUrl(postId));
                }
            }
            // Any other http link goes straight to handlerHttp, whose result becomes this method's
            // result.
            return handlerHttp(routeContext, url);
        }
        // Non-http links that passed the gate but that no router or SmartRouter route opened end
        // here.
        showUpdatePage(routeContext);
        return false;
    }
}
