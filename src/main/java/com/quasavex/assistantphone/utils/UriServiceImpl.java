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

@StabilityInferred(parameters = 0)
public final class UriServiceImpl implements IUriService {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static final String TAG = "UriServiceImpl";
    /**
     * This value is also written out literally in the scheme check in handleSchema, so change both
     * together.
     */
    private final String hostSchema;
    private final List<UrlRouter> handlers = CollectionsKt.listOf(new RnUrlRouter());

    public static final class Companion {
        public Companion(DefaultConstructorMarker gVar) {
        }
    }

    public UriServiceImpl() {
        this.hostSchema = "pico318091";
    }

    private final void showUpdatePage(Context context) {
        String str;
        if (TestModeManager.isBoeMode()) {
            str = "https://assistant-boe.internal.example/update";
        } else {
            str = "https://h5-assistant-global.xr-vendor.example/update";
        }
        if (RouteFailChecker.INSTANCE.shouldUseFallback(str)) {
            if (!TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"))) {
                Intent intent = new Intent(context, RouteFailWebViewActivity.class);
                intent.putExtra("key_open_url", str);
                // FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
        } else {
            SmartRouter.buildRoute(context, "//webview").withParam("url", str).open();
        }
    }

    @Override
    public String getHostSchema() {
        return this.hostSchema;
    }

    @Override
    public boolean handlerHttp(Context context, String url) {
        boolean z2;
        // A whitelisted URL opens in the in-app webview. A whitelisted URL that is not
        // hierarchical opens nothing, but the method still returns true.
        if (H5UrlWhitelist.isWhitelistedUrl(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                SmartRoute withParam = SmartRouter.buildRoute(context, "//webview").withParam("url", url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                Map<String, String> linkedHashMap = new LinkedHashMap<>();
                for (String str : queryParameterNames) {
                    String queryParameter = uri.getQueryParameter(str);
                    // A query name with no value is passed on as "" so that every name becomes a
                    // route parameter.
                    if (queryParameter == null) {
                        queryParameter = "";
                    }
                    linkedHashMap.put(str, queryParameter);
                }
                if (!linkedHashMap.isEmpty()) {
                    for (String str2 : linkedHashMap.keySet()) {
                        withParam.withParam(str2, linkedHashMap.get(str2));
                    }
                }
                withParam.withParam("url", url);
                withParam.open();
            }
            z2 = true;
        } else {
            // The result is false only when startActivity throws. A null context skips the launch
            // and still returns true.
            z2 = true;
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(268435456);
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception unused) {
                z2 = false;
            }
        }
        return z2;
    }

    @Override
    public boolean handleSchema(Context context, String str) {
        Context context2;
        Context context3;
        Logger.d(TAG, Intrinsics.stringPlus("handleSchema: ", str));
        // The context falls back from the argument to the top activity, then to the application.
        // With none of them available, nothing can be routed.
        if (context == null) {
            context3 = ActivityStack.getTopActivity();
        } else {
            context3 = context;
        }
        if (context3 == null) {
            context2 = LaunchApplication.sApplication;
        } else {
            context2 = context3;
        }
        if (context2 == null) {
            return false;
        }
        boolean z2 = false;
        if (str == null || str.length() == 0) {
            return false;
        }
        // Routers are tried in list order, and the first one that both accepts and handles the URL
        // ends dispatch. An exception from canHandle or handle is logged and counts as "no", so
        // the next router still gets a turn.
        for (UrlRouter urlRouter : this.handlers) {
            Logger.d(TAG, "dispatching to " + ((Object) urlRouter.getClass().getSimpleName()) + " <--- " + ((Object) str));
            boolean z3 = false;
            try {
                z3 = urlRouter.canHandle(str);
            } catch (Throwable th) {
                Logger.e(TAG, "Got error during check isCanHandle url = {" + ((Object) str) + "} error = " + th);
            }
            if (z3) {
                boolean z4 = false;
                try {
                    z4 = urlRouter.open(context2, str);
                } catch (Throwable th2) {
                    Logger.e(TAG, "Got error during handle url = {" + ((Object) str) + "} error = " + th2);
                }
                if (z4) {
                    Logger.d(TAG, "handle by " + ((Object) urlRouter.getClass().getSimpleName()) + " <--- " + ((Object) str));
                    return true;
                }
            }
        }
        boolean isDevtoolSchema;
        if (str == null || str.length() == 0) {
            isDevtoolSchema = false;
        } else {
            Application application = LaunchApplication.sApplication;
            // Devtool URLs are recognised only in debug builds. In release builds they fall
            // through to normal routing.
            isDevtoolSchema = ApkUtilsKt.isDebug(application) && (str.startsWith("xdb") || str.contains("//remote_debug_lynx"));
        }
        if (isDevtoolSchema) {
            if (!(str.length() == 0)) {
                HybridInitializer.INSTANCE.init();
                Application application2 = LaunchApplication.sApplication;
                if (ApkUtilsKt.isDebug(application2)) {
                    if (str.startsWith("xdb")) {
                        z2 = HybridDevTool.handleSchema(str);
                    } else if (LynxDevtoolWrapper.INSTANCE.triggerLynxDevtool(str)) {
                        z2 = true;
                    }
                }
            }
            // If a devtool URL is not handled, the update page opens instead.
            if (!z2) {
                showUpdatePage(context2);
            }
            return z2;
        }
        Function1 uriServiceImpl$UrlCheck = new UriServiceImpl$UrlCheck(str);
        boolean booleanValue = false;
        if (!(str == null || str.length() == 0)) {
            Uri parse = Uri.parse(str);
            // Only a webview_popup host whose "url" query value passes the whitelist opens in the
            // popup activity.
            if (parse.isHierarchical() && Intrinsics.areEqual(parse.getHost(), "webview_popup")) {
                booleanValue = (Boolean) uriServiceImpl$UrlCheck.invoke(parse.getQueryParameter("url"));
            }
        }
        if (booleanValue) {
            SparkContext sparkContext = new SparkContext().withUrl(str);
            Intent intent = new Intent(context2, SparkPopActivity.class);
            // The context has to be stored before the activity starts. Only its container id goes
            // in the intent, and the activity uses that id to look it up.
            SparkContextTransferStation.INSTANCE.saveSparkContext(sparkContext);
            intent.putExtra("SparkContextContainerId", sparkContext.getContainerId());
            context2.startActivity(intent);
            return true;
        }
        try {
            Uri parse2 = Uri.parse(str);
            // Any scheme or prefix not listed here is treated as unsupported, which sends the user
            // to the update page. Debug builds instead show a toast for schemes matched against
            // "pico".
            if (!str.startsWith("//assistant_local") && !str.startsWith("//assistant") && !Intrinsics.areEqual(parse2.getScheme(), "http") && !Intrinsics.areEqual(parse2.getScheme(), "https") && !Intrinsics.areEqual(parse2.getScheme(), "pico318091") && !Intrinsics.areEqual(parse2.getScheme(), "sslocal")) {
                Application application3 = LaunchApplication.sApplication;
                if (ApkUtilsKt.isDebug(application3)) {
                    String scheme = parse2.getScheme();
                    if (scheme != null && scheme.startsWith("pico")) {
                        Application application4 = LaunchApplication.sApplication;
                        GlobalUIManager.showToast(Intrinsics.stringPlus("route failed: ", str), null, null);
                        return false;
                    }
                }
                showUpdatePage(context2);
                return false;
            }
            CharSequence host = parse2.getHost();
            // A supported URL with no host cannot be routed.
            if (host == null || host.length() == 0) {
                return false;
            }
        } catch (Throwable th3) {
            // A parse failure is passed on without a return, so routing continues with the checks
            // below.
            kotlin.ResultKt.createFailure(th3);
        }
        if (HybridInitializer.isLynxUrl(str)) {
            String m2 = Intrinsics.stringPlus(str, "&use_forest=1");
            String host2 = Uri.parse(m2).getHost();
            if (host2 != null && host2.startsWith("lynxview_popup")) {
                // A lynxview_popup needs a FragmentActivity, so any other context is swapped for
                // the top activity.
                if (!(context2 instanceof FragmentActivity)) {
                    context2 = ActivityStack.getTopActivity();
                }
                if (context2 == null) {
                    context2 = LaunchApplication.sApplication;
                }
            }
            Context safeContext;
            if (context2 == null) {
                safeContext = LaunchApplication.sApplication;
            } else {
                safeContext = context2;
            }
            String appendStoreParams = StoreUtils.INSTANCE.appendStoreParams(m2);
            // An empty result after store parameters are appended opens the update page instead of
            // a Spark page.
            if (!(appendStoreParams.length() == 0)) {
                HybridInitializer.INSTANCE.init();
                Spark.Companion.build(safeContext, new SparkContext().withUrl(appendStoreParams)).navigate();
                z2 = true;
            }
            if (!z2 && context2 != null) {
                showUpdatePage(context2);
            }
            return z2;
        } else if (SmartRouter.canOpen(str)) {
            // If the router throws while opening, execution falls through to the http handling
            // below.
            try {
                if (Uri.parse(str) != null) {
                    SmartRouter.buildRoute(context2, str).open();
                    return true;
                }
            } catch (Throwable th4) {
                kotlin.ResultKt.createFailure(th4);
            }
        }
        if (str.startsWith("http")) {
            // Forum post detail links: load the article by the id after "id="
            boolean handledAsArticle = false;
            // Editor URLs ("/edit/post") are never treated as article links.
            if (!TextUtils.isEmpty(str) && !str.contains("/edit/post")) {
                Uri articleUri;
                try {
                    articleUri = Uri.parse(str);
                } catch (Exception unused) {
                    articleUri = null;
                }
                // The id is the text after the last "id=", up to any following "&" or "#". For
                // example, ".../details?id=123" gives the article id "123".
                if (articleUri != null && !articleUri.getHost().equals("zshare.vr-vendor.example") && articleUri.getHost().contains("vr-vendor.example") && str.contains("details")) {
                    int lastIndexOf = str.lastIndexOf("id=");
                    if (lastIndexOf != -1) {
                        String articleId = str.substring(lastIndexOf + 3).split("[&#]", 2)[0];
                        ArticleReplySender articleReplySender = new ArticleReplySender(str, articleId, context2);
                        AppUtilsKt.subscribeAsync(AppUtilsKt.getForumDetail(articleId), new ForumArticleObserver(articleReplySender));
                        handledAsArticle = true;
                    }
                }
            }
            // The article is fetched asynchronously, so true is returned before the fetch
            // completes.
            if (handledAsArticle) {
                return true;
            }
            if (!(TextUtils.isEmpty(str) || str.contains("/edit/post"))) {
                String str2 = PostIdParser.extractPostId(str);
                if (TextUtils.isEmpty(str2)) {
                    if (TextUtils.isEmpty(str)) {
                        str2 = "";
                    } else {
                        Uri parse3 = Uri.parse(str);
                        // On these two hosts the post id is taken from the URL fragment rather
                        // than the path.
                        if (TextUtils.equals(parse3.getHost(), "bbs-tmp.vr-vendor.example") || TextUtils.equals(parse3.getHost(), "bbs-test.vr-vendor.example")) {
                            String fragment = parse3.getFragment();
                            if (fragment != null && fragment.startsWith("/details?id=")) {
                                str2 = fragment.replace("/details?id=", "");
                            } else {
                                str2 = "";
                            }
                        } else {
                            str2 = "";
                        }
                    }
                }
                // A URL with a recognised post id is rewritten to the canonical post URL. Any
                // other http URL goes to handlerHttp unchanged.
                if (!TextUtils.isEmpty(str2)) {
                    return handlerHttp(context2, ForumUrls.postUrl(str2));
                }
            }
            return handlerHttp(context2, str);
        }
        // Anything that reaches this point matched no route.
        showUpdatePage(context2);
        return false;
    }
}
