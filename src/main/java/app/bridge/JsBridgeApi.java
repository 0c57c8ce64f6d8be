/*
 * Serves native operations to web pages and reports most of them as JSONObjects. getAppInfo
 * collects app, device, network, run-mode, status-bar and locale data. openWebView sends forum
 * post URLs to the native article screen and other URLs to the //webview route. fetch runs a GET
 * or POST and answers a JsonResultCallback, using buildResult to give every failure and every
 * response the same {status, response} shape. logout2 asks the login service to log out and lets
 * LogoutResultHandler act on the outcome. A shared instance lives in InstanceHolder, and the
 * static helpers turn JSON objects into string maps and strings.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.share.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.base.bean.v2.NaviOpenAction;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistat.tracker.TrackData;

import app.network.callback.DefaultResponseCallback;
import app.forum.support.ArticleOpener;
import app.media.helpers.JsonResultCallback;
import app.media.helpers.OpaqueHandle;
import app.bootstrap.TestModeManager;
import app.forum.url.ForumUrls;
import app.forum.url.PostIdParser;
import app.network.util.LocaleUtils;
import app.media.core.draw.ShapeUtils;
import app.util.AppUtils2;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeApi implements OpaqueHandle {
    /**
     * Log tag used by every log call here and by LogoutResultHandler.
     */
    public static final String TAG = "f";

    /**
     * Holder idiom: the JVM builds the instance once, thread-safely, the first time this nested
     * class is accessed.
     */
    public static final class InstanceHolder {
        public static final JsBridgeApi instance = new JsBridgeApi();
    }

    public JsBridgeApi() {
    }

    /**
     * A JSONException stops filling at the key that failed. The object, complete or partial, is
     * still logged and returned, and is never null.
     */
    public JSONObject getAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("aid", AppInfo.getInstatnce().getAid());
            appInfo.put("uid", AppLog.getUserID());
            appInfo.put("did", AppLog.getDid());
            // The enum ordinal is shifted up by one before ShapeUtils.networkTypeName turns it
            // into the reported name.
            appInfo.put("netType", ShapeUtils.networkTypeName(NetworkUtils.getNetworkType().ordinal() + 1));
            appInfo.put("appVersion", AppInfo.getInstatnce().getVersionName());
            appInfo.put("appVersionCode", AppInfo.getInstatnce().getVersionCode());
            appInfo.put("appUpdateVersionCode", AppInfo.getInstatnce().getUpdateVersionCode());
            appInfo.put("osVersion", Build.VERSION.RELEASE);
            appInfo.put("deviceModel", Build.MODEL);
            // The checks run in this order and the first match wins: online gives 0, isBoeMode
            // gives 1, pre-release gives 2, and any other mode also reports 0.
            if (TestModeManager.isOnlineMode()) {
                appInfo.put("runMode", 0);
            } else if (TestModeManager.isBoeMode()) {
                appInfo.put("runMode", 1);
            } else if (TestModeManager.isPreReleaseMode()) {
                appInfo.put("runMode", 2);
            } else {
                appInfo.put("runMode", 0);
            }

            // 添加状态栏的属性
            Context context = MyApplication.appContext;
            // Without an application context, both status bar keys are left out.
            if (context != null) {
                float statusHeight = 0;
                // An identifier of 0 means the system dimen was not found, so the height stays at
                // 0 px.
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusHeight = context.getResources().getDimensionPixelSize(resourceId);
                }

                // The pixel height is converted to dp, then 0.5 is added before ceil. For example,
                // 63 px at density 2.625 gives 24 + 0.5, which is reported as 25, and 0 px is
                // reported as 1.
                appInfo.put("statusBarHeight", (int) Math.ceil((statusHeight / context.getResources().getDisplayMetrics().density) + 0.5F));
                appInfo.put("statusBarHeight_px", statusHeight); // 单位为px
            }

            appInfo.put("newStoreEnable", 1);
            appInfo.put("build_type", "release");
            appInfo.put("locale", LocaleUtils.getCurrentLocale().toLanguageTag());
            appInfo.put("region", Locale.getDefault().getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.d(TAG, "getAppInfo: " + appInfo);

        return appInfo;
    }

    /**
     * A forum post URL on a community host opens the native article screen and returns an empty
     * object. Any other URL goes to the //webview route and returns containerID -1, but only when
     * activity is non-null; otherwise nothing opens and the object stays empty.
     */
    public JSONObject openWebView(Activity activity, final String url, final JSONObject navBar, @Nullable NaviOpenAction args, boolean useTtWebView, boolean hideNavBar, int hotType) {
        Logger.d(TAG, "openWebView: " + url + ", " + navBar);
        JSONObject result = new JSONObject();

        Uri uri = Uri.parse(url);

        if (uri.isHierarchical()) {
            String host = uri.getHost();
            // A URL without a host skips the native path, and so does an opaque one, which fails
            // the hierarchical check above.
            boolean isCommunityHost = (host != null) && ForumUrls.communityHosts.contains(host);
            if (isCommunityHost) {
                String postId = PostIdParser.extractPostId(url);
                String communityUrl = ForumUrls.postUrl(postId);
                // The post URL is built first, but if no post id can be read, the native path is
                // abandoned and the URL falls through to the web view route.
                if (!TextUtils.isEmpty(postId)) {
                    ArticleInfo data = new ArticleInfo();
                    data.id = postId;
                    data.type = 2;
                    data.schema = communityUrl;

                    // Without open arguments, isTop keeps the default value of ArticleInfo.
                    if (args != null) {
                        data.isTop = args.isContentReply();
                    }
                    TrackData trackData = new TrackData();
                    trackData.extras.putString("tab_name", "others");
                    trackData.extras.putString("category_name", "others");
                    trackData.setSource("others");
                    trackData.fillCommonParams();
                    trackData.setContentId(postId);
                    ArticleOpener.openArticle(activity, data);
                    return result;
                }
            }
        }
        if (activity != null) {
            // Missing navBar keys, or a null navBar, become empty strings. Each color is sent
            // under two parameter names, and hide_nav_bar is either "1" or empty.
            SmartRouter.buildRoute(activity, "//webview").withParam("url", url)
                    .withParam("from", "jsb:navi.open")
                    .withParam("background_color", optStringOrEmpty(navBar, "bkgColor"))
                    .withParam("topbar_text_color", optStringOrEmpty(navBar, "textColor"))
                    .withParam("hide_nav_bar", hideNavBar ? "1" : "")
                    .withParam("navBar.bkgColor", optStringOrEmpty(navBar, "bkgColor"))
                    .withParam("navBar.textColor", optStringOrEmpty(navBar, "textColor"))
                    .withParam("navBar.title", optStringOrEmpty(navBar, "title"))
                    .open();

            // This runs right after open so that the push-bottom-in and push-top-out animations
            // apply to that transition.
            activity.overridePendingTransition(R.anim.page_push_bottom_in,
                    com.bytedance.picovr.toplayer.R.anim.page_push_top_out);
            try {
                result.put("containerID", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An empty url or method, or no network connection, answers (false, {}) at once. GET and POST
     * answer later from the enqueued call's callbacks with a buildResult object, and any other
     * method answers at once with status -1.
     */
    public void fetch(final String url, String method, JSONObject params, JSONObject header, String reqBody, boolean useHttps, final JsonResultCallback promise) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method) || !NetworkUtils.isConnected()) {
            promise.onResult(false, new JSONObject());
            return;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getScheme() + "://" + uri.getEncodedAuthority();
        String path = uri.getPath();

        // Explicit params win over query parameters of the same name. The map is created here only
        // when params was null and the URL carries a query, so it can still be null after the
        // loop.
        Map<String, String> reqParams = toStringMap(params);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (reqParams == null) {
                    reqParams = new HashMap<>();
                }
                if (!reqParams.containsKey(name)) {
                    reqParams.put(name, uri.getQueryParameter(name));
                }
            }
        }
        Map<String, String> reqHeaders = toStringMap(header);

        // Matching is case-sensitive, so "get" takes the default branch. method cannot be null
        // here because TextUtils.isEmpty treats null as empty and the call already returned.
        switch (method) {
            case "POST": {
                // The header lookup uses the exact key "Content-Type". Without that header, the
                // body is sent as UTF-8 JSON.
                String contentType = reqHeaders != null ? reqHeaders.get("Content-Type") : null;
                if (TextUtils.isEmpty(contentType)) {
                    contentType = "application/json; charset=utf-8";
                }
                // The pair hands over the content type together with the raw body string.
                Call<String> post = TTNetUtils.post(useHttps, host, path, reqParams, reqHeaders, new Pair<>(contentType, reqBody));

                Logger.d(TAG, AppUtils2.newBuilderWith("fetch: POST -> ").append(post.request().getUrl()).toString());
                post.enqueue(new DefaultResponseCallback() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        super.onFailure(call, throwable);

                        int errCode = -1;
                        String errMsg;

                        // Only HttpResponseException supplies a status code. Other failures report
                        // -1, and a null throwable or a null message becomes "".
                        if (throwable instanceof HttpResponseException) {
                            errCode = ((HttpResponseException) throwable).getStatusCode();
                            errMsg = throwable.getMessage();
                        } else {
                            errMsg = throwable != null ? throwable.getMessage() : null;
                            if (errMsg == null) {
                                errMsg = "";
                            }
                        }

                        Logger.e(TAG, "onFailure: " + errCode + ", " + errMsg);
                        promise.onResult(false, buildResult(errCode, errMsg));
                    }

                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        super.onResponse(call, response);
                        // Unsuccessful responses arrive here too: the flag comes from
                        // isSuccessful, while the code and the body are always passed on.
                        int code = response.code();
                        String errMsg = response.body();
                        promise.onResult(response.isSuccessful(), buildResult(code, errMsg));
                    }
                });
                break;
            }
            case "GET": {
                Call<String> get = TTNetUtils.getWithMapHeaders(useHttps, host, path, reqParams, reqHeaders);

                Logger.d(TAG, AppUtils2.newBuilderWith("fetch: GET -> ").append(get.request().getUrl()).toString());
                get.enqueue(new DefaultResponseCallback() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        super.onFailure(call, throwable);

                        // Unlike the POST failure path, the message is passed as it is, with no
                        // empty-string default.
                        String errMsg = throwable.getMessage();
                        int errCode = -1;
                        if (throwable instanceof HttpResponseException) {
                            errCode = ((HttpResponseException) throwable).getStatusCode();
                        }

                        Logger.e(TAG, "onFailure: " + errCode + ", " + errMsg);
                        promise.onResult(false, buildResult(errCode, errMsg));
                    }

                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        super.onResponse(call, response);

                        int code = response.code();
                        String errMsg = response.body();
                        promise.onResult(response.isSuccessful(), buildResult(code, errMsg));
                    }
                });
                break;
            }
            // Unsupported methods are answered synchronously, without sending a request.
            default:
                Logger.d(TAG, "fetch: unknown method -> " + method);
                JSONObject error = new JSONObject();
                try {
                    error.put("status", -1);
                    error.put("response", "native: unknown method");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                promise.onResult(false, error);
                break;
        }
    }

    /**
     * All fetch outcomes share this {status, response} shape. JSONObject.put removes the key when
     * errMsg is null, so "response" can be absent.
     */
    public static JSONObject buildResult(int errCode, String errMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", errCode);
            result.put("response", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null input yields null, which fetch treats as no params or no headers. If reading a value
     * throws, the loop stops and the entries gathered so far are returned.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        if (json == null) return null;

        Map<String, String> map = new HashMap<>();

        try {
            for (@SuppressWarnings("unchecked")
                    Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * A null object yields "", and so does a missing key, because the JSONException that getString
     * throws is caught here.
     */
    public static String optStringOrEmpty(JSONObject json, String key) {
        if (json == null) {
            return "";
        }

        String value = "";
        try {
            value = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * A null context ends the call before the login service is asked. Otherwise the outcome goes
     * to a LogoutResultHandler that keeps this context.
     */
    public void logout2(Context context, String scene) {
        Logger.d(TAG, "logout() called with: context = [" + context + "], scene = [" + scene + "]");
        if (context == null) {
            return;
        }
        IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
        loginService.logout(new LogoutResultHandler(context));
    }
}
