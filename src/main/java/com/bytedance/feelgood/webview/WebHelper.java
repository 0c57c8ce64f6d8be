/*
 * Creates the WebViews that host the survey page, wires their page events and a JavaScript bridge
 * back to an ADWebViewCallBack, and sends messages into the page. createWebView builds a view for
 * an open model and callback, while instanceView builds a preload view with neither. Both go
 * through initClient, which loads the channel's base URL from Config. When the page asks for
 * parameters, sendParamsToJs moves to the main thread and sendMessageToJs gathers config, task and
 * user data into one call to DpSdk2JSBridge._handleMessageFromApp.
 */
package com.bytedance.feelgood.webview;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bytedance.feelgood.ADWebViewCallBack;
import com.bytedance.feelgood.Config;
import com.bytedance.feelgood.JsObtainMoreListener;
import com.bytedance.feelgood.JsObtainParamsListener;
import com.bytedance.feelgood.entity.ADFeelGoodConfig;
import com.bytedance.feelgood.entity.WebViewOpenMondel;

import app.util.AppUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHelper {

    private static String TAG = WebHelper.class.getSimpleName();

    /**
     * Holds the most recent preload view; each instanceView call replaces it.
     */
    private WebView mWebView;

    private WebHelper() {
    }

    /**
     * The static field is created once, when JVM class initialization of this holder runs on the
     * first getInstance call.
     */
    public static class SingleHolder {
        private static final WebHelper Singleton = new WebHelper();

        private SingleHolder() {
        }
    }

    //  单例初始化
    public static WebHelper getInstance() {
        return SingleHolder.Singleton;
    }

    public WebView createWebView(Context ctx, ADFeelGoodConfig config, WebViewOpenMondel openMondel, ADWebViewCallBack callBack) {

        final WebView webView = new WebView(ctx);
        webView.setBackgroundColor(openMondel.getBgColor());
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebViewSetting.with(ctx).apply(webView);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Loading starts inside initClient, so the returned view already has its page request
        // under way whenever config is non-null.
        initClient(webView, config, openMondel, callBack);
        return webView;
    }


    /**
     * 销毁WebView
     *
     * @param webView  webview
     */
    public void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Off the main thread this returns without doing anything, since WebView methods must run
        // on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Loading about:blank drops the current page first; clearing the handler's queue and
        // nulling both clients keeps posts and callbacks from arriving after destroy, which has to
        // come last.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * 实例化相关对象
     *
     * @param context activity环境
     */
    public void instanceView(Context context, ADFeelGoodConfig config) {
        // This preload view is never attached to a layout here; it only loads the page and is
        // destroyed after the page finishes or the main frame fails.
        mWebView = new WebView(context);
        int color = context.getResources().getColor(android.R.color.transparent);
        mWebView.setBackgroundColor(color);
        WebViewSetting.with(context).apply(mWebView);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        initClient(mWebView, config, null, null);

    }

    /**
     * The parameter shadows the field, so every callback below works on the view passed in. A null
     * mondel marks the preload case: nothing is reported, and the view is destroyed after the
     * first finish or main-frame failure.
     */
    private void initClient(final WebView mWebView, final ADFeelGoodConfig config, final WebViewOpenMondel mondel, final ADWebViewCallBack callBack) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // A callback is told only when an open model is also present, and it receives that
                // model's task id.
                if (callBack != null) {
                    if (mondel != null)
                        callBack.finish(mWebView, mondel.getTaskID());
                }

                // 预加载webview 加载成功，可销毁
                if (mondel == null) {
                    destroyWebView(mWebView);
                }

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                // Errors for sub-resources such as images or scripts are ignored; only a failure
                // of the top-level document is reported or destroys the view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }

                if (callBack != null) {
                    if (mondel != null) {
                        callBack.failed(mWebView, error.getErrorCode(), error.getDescription().toString(), mondel.getTaskID());
                    }
                }

                // 预加载webview 加载失败，可销毁
                if (mondel == null) {
                    destroyWebView(mWebView);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }

                if (callBack != null) {
                    if (mondel != null) {
                        // The HTTP status code and reason phrase are passed on as the error code
                        // and description.
                        callBack.failed(mWebView, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), mondel.getTaskID());
                    }
                }

                // 预加载webview 加载失败，可销毁
                if (mondel == null) {
                    destroyWebView(mWebView);
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The default WebViewClient handling cancels the request, so the page does not
                // load over a certificate error. SSL errors are not filtered to the main frame.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);

                if (callBack != null) {
                    if (mondel != null) {
                        callBack.failed(mWebView, sslError.getPrimaryError(), sslError.getCertificate().toString(), mondel.getTaskID());
                    }
                }

                // h5加载失败，可销毁
                if (mondel == null) {
                    destroyWebView(mWebView);
                }


            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView the app handled the dead renderer, so the app
                // process is not terminated; the view cannot be reused, so it is detached and
                // destroyed.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


        });

        // The page calls these methods under FeelgoodJsBridge.NAME_SPACE on a bridge thread, which
        // is why the replies below are posted to the main looper.
        mWebView.addJavascriptInterface(new FeelgoodJsBridge(new JsObtainMoreListener() {

            @Override
            public void onJsObtainHeight(String height) {
                if (callBack != null) {
                    callBack.heightCallback(mWebView, height);
                }
            }

            @Override
            public void onJsObtainMessage(String callbackId, String msg) {

                // Without a callback, the page is told the result is false.
                boolean isPostionAction = false;
                if (callBack != null) {
                    isPostionAction = callBack.onMessage(mWebView, msg);
                }
                sendMessageResultToJs(mWebView, callbackId, isPostionAction);
            }
        }, new JsObtainParamsListener() {
            @Override
            public void onJsObtainParams(Js2JavaMsg msg) {
                sendParamsToJs(mWebView, msg, config, mondel);
            }
        }), FeelgoodJsBridge.NAME_SPACE);

        // With a null config, no page is loaded; PPE headers are sent only when PPE mode is on and
        // the header map is non-empty.
        if (config != null) {
            if (config.isPPE() && !config.getPpeHeader().isEmpty()) {
                loadWebUrlPPE(mWebView, Config.getBaseUrlByChannel(config.getChannel()), config.getPpeHeader());
            } else {
                loadWebUrl(mWebView, Config.getBaseUrlByChannel(config.getChannel()));
            }

        }
    }


    /**
     * 加载URL
     *
     * @param webView WEB组件
     * @param url     网址
     */
    public void loadWebUrl(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


    /**
     * ppe模式加载URL
     *
     * @param webView WEB组件
     * @param url     网址
     */
    public void loadWebUrlPPE(WebView webView, String url, Map<String, String> extraHeaders) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url, extraHeaders);
        }
    }


    /**
     * 重置webview
     *
     * @param webView
     */
    public void webview_reset(WebView webView) {
        if (webView == null) {
            return;
        }
        // The reset message carries only the callback id reset and no parameters.
        Java2jsMsg java2jsMsg = Java2jsMsg.create()
                .setCallbackId("reset");
        webView.evaluateJavascript("javascript:DpSdk2JSBridge._handleMessageFromApp(" + java2jsMsg.toJsonString() + ")", null);

    }

    /**
     * 发送消息给js
     *
     * @param webView run in main thread
     * @param msgStr
     */
    public void webview_sendMessage(WebView webView, String msgStr) {
        if (webView == null) {
            return;
        }
        // msgStr is placed into the script as written, so it must already be a valid JavaScript
        // argument such as a JSON object string.
        webView.evaluateJavascript("javascript:DpSdk2JSBridge._handleMessageFromApp(" + msgStr + ")", null);
    }


    /**
     * Echoes the page's callback id so the page can match this answer, then adds config fields,
     * task fields and a user object.
     */
    private void sendMessageToJs(WebView webView, Js2JavaMsg msg, ADFeelGoodConfig config, WebViewOpenMondel mondel) {
        Java2jsMsg java2jsMsg = Java2jsMsg.create()
                .setCallbackId(msg.callbackId)
                .putParam("channel", config.getChannel())
                .putParam("language", config.getLanguage())
                .putParam("nativePlatform", "android")
                .putParam("appKey", config.getAppKey())
                .putParam("device", config.getDeviceType());

        // Preload requests report the task id preload and carry no task settings.
        if (mondel == null) {
            java2jsMsg.putParam("taskID", "preload");
        } else {

            // Only the survey_task object of the task setting is forwarded, and it is left out
            // when absent.
            JSONObject taskSetting = mondel.getTaskSetting().optJSONObject("survey_task");
            if (taskSetting != null) {
                java2jsMsg.putParam("taskSetting", taskSetting);
            }
            java2jsMsg.putParam("taskID", mondel.getTaskID());
            java2jsMsg.putParam("isExpired", mondel.isIs_expired());

            java2jsMsg.putParam("showLocalSubmitRecord", mondel.isShowLocalSubmitRecord());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", config.getUserID());
            jsonObject.put("user_name", config.getUserName());
            jsonObject.put("web_id", config.getDeviceID());
            jsonObject.put("os_name", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("device_name", Build.MODEL);
            if (!TextUtils.isEmpty(config.getAppVersion())) {
                jsonObject.put("app_version", config.getAppVersion());
            }

            // User info entries are written last, so a key such as user_id there replaces the
            // value set above.
            if (config.getUserInfo() != null) {
                for (Map.Entry<?, ?> entry : config.getUserInfo().entrySet()) {
                    jsonObject.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }

            java2jsMsg.putParam("user", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:DpSdk2JSBridge._handleMessageFromApp(" + java2jsMsg.toJsonString() + ")", null);
    }

    private void sendParamsToJs(final WebView webView, final Js2JavaMsg msg, final ADFeelGoodConfig config, final WebViewOpenMondel mondel) {
        if (webView == null) {
            return;
        }
        // A new main-looper Handler is made per request; the message is built and evaluated on the
        // main thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessageToJs(webView, msg, config, mondel);
            }
        });
    }

    private void sendMessageResultToJs(final WebView webView, final String callbackID, final boolean reuslt) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Java2jsMsg java2jsMsg = Java2jsMsg.create()
                        .setCallbackId(callbackID)
                        .putParam("result", reuslt);
                if (webView == null) {
                    return;
                }
                String resultJs = AppUtils2.newBuilderWith("javascript:DpSdk2JSBridge._handleMessageFromApp(")
                        .append(java2jsMsg.toJsonString())
                        .append(")")
                        .toString();
                webView.evaluateJavascript(resultJs, null);
            }
        });
    }
}
