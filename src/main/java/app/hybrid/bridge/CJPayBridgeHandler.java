/*
 * Serves the ttcjpay.* JavaScript bridge calls made by the pay web page hosted in CJPayH5Activity.
 * Each @BridgeMethod reads the page's parameters and then does one of four things: changes state
 * on the hosting activity, passes the work to a service looked up in ServiceManager2, posts events
 * through EventManager, or records result codes on the process-wide CJPayEventTracker. Handlers
 * that answer the page do so through IBridgeContext.callback, and some wrap failures as success
 * results whose payload carries the error. Most handlers end by passing their method name and raw
 * parameters to UiUtils.reportJsbCall together with the container's merchant and app ids. Both
 * constructor fields are cast to CJPayH5Activity, so they must refer to that activity, and static
 * AppConfig2 fields such as uid and deviceId can be overwritten here for every later reader.
 */
package app.hybrid.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.bdcaijing.tfccsmsdk.Tfcc;
import com.bytedance.ies.xbridge.pay.R;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.util.StringUtil;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.pay.sdk.base.AppConfig2;
import app.pay.sdk.base.CJPayEventTracker;
import app.pay.dialog.DialogHelper2;
import app.pay.sdk.base.event.EventManager;
import app.pay.sdk.base.event.EventHelper;
import app.pay.sdk.base.event.model.CardListEvent;
import app.pay.sdk.base.event.model.CloseAllEvent;
import app.pay.sdk.base.event.model.CloseEvent;
import app.pay.sdk.base.event.model.ConfirmEvent;
import app.pay.sdk.base.event.model.CountryEvent;
import app.pay.sdk.base.event.model.JsonEvent;
import app.pay.sdk.base.event.model.LanguageEvent;
import app.pay.sdk.base.event.model.LogoutEvent;
import app.pay.sdk.base.event.model.PayNewCardEvent;
import app.pay.sdk.base.event.model.RefreshEvent;
import app.pay.sdk.base.event.model.ResetEvent;
import app.pay.sdk.base.event.model.ResultEvent;
import app.ui.util.CJPayH5ActivityStack;
import app.ui.util.CJPayH5TitleConfig;
import app.ui.util.UiUtils;
import app.hybrid.config2.CJPayH5OpenParams;
import app.marker2.Marker;
import app.hybrid.message.DataTypeRequest;
import app.hybrid.message.TokenRequest;
import app.hybrid.task.Callback2;
import app.hybrid.task.ResultCache;
import app.hybrid.task.ResultWaiter;
import app.network.callback3.CallbackUtils;
import app.network.callback3.HttpClient2;
import app.network.callback3.JsonCallback;
import app.service.api.AccountService;
import app.service.api.DeviceInfoService;
import app.service.api.EventData;
import app.service.api.EventParams;
import app.service.api.EventService;
import app.service.api.FragmentService;
import app.service.api.LogService;
import app.service.api.LoginService;
import app.service.api.PanelLauncher;
import app.service.api.PaymentService;
import app.service.api.ReportService;
import app.service.api.ServiceManager2;
import app.service.api.ShareDataService;
import app.service.api.ShareEventService;
import app.service.api.ShareService;
import app.service.api.StatsService;
import app.service.api.TrackingService;
import app.pay.sdk.base.service.model.H5OpenRequest;
import app.service.api.model.ModelA;
import app.pay.sdk.base.util.DeviceInfo2;
import app.pay.sdk.base.util.RequestUtils;
import app.cashier.checkout.CashierManager;
import app.cashier.checkout.PanelCallback;
import app.common.AppConfig;
import app.cashier.checkout.PayListener;
import app.pay.sdk.callback.RealNameCallback;
import app.pay.sdk.login.LoginCallback;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every bridge method works against the two references given to the constructor, and the instance
 * keeps no other state. Any lasting effect of a call therefore lives on the hosting activity, on
 * the static AppConfig2 fields or on the tracker singleton.
 */
public class CJPayBridgeHandler {

    /**
     * Used to start activities, show toasts, list installed packages and hand to services.
     * prefetchData, requestWXH5Payment, goMerchant, callHostApp and the "120" branch of
     * closeCallback also treat it as a CJPayH5Activity.
     */
    public Activity activity;
    /**
     * Declared as Marker but cast to CJPayH5Activity by most methods, both for its UI fields and
     * for the merchant and app ids sent with each bridge report, so a container of any other type
     * fails with ClassCastException.
     */
    public Marker container;

    /**
     * Stores both references without checks. Only some paths test activity for null, while the
     * report at the end of most methods dereferences container unconditionally.
     */
    public CJPayBridgeHandler(Activity activity, Marker container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * <p>
     * JS端获取设备信息的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.deviceInfo")
    public void deviceInfo(@BridgeContext final IBridgeContext context) {

        try {
            // Every value is put as a string. A null AppConfig2.deviceId becomes "", resolution is
            // width and height joined by '*' (for example "1080*2340"), platform is the fixed "3"
            // and aid is always empty.
            JSONObject deviceInfo = new JSONObject();
            String deviceId = AppConfig2.deviceId;
            deviceInfo.put("device_id", deviceId == null ? "" : deviceId);
            deviceInfo.put("device_platform", "android");
            deviceInfo.put("device_type", android.os.Build.MODEL);
            deviceInfo.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            deviceInfo.put("os_version", android.os.Build.VERSION.RELEASE);
            deviceInfo.put("ac", DeviceInfo2.getAccessType(AppConfig2.context));
            deviceInfo.put("brand", android.os.Build.MANUFACTURER);
            deviceInfo.put("resolution", DeviceInfo2.getWidth(activity) + "*" + DeviceInfo2.getHeight(activity));
            deviceInfo.put("platform", "3");
            deviceInfo.put("app_name", DeviceInfo2.getAppName(activity));
            deviceInfo.put("aid", "");
            deviceInfo.put("version_name", DeviceInfo2.getVersionName(activity));
            deviceInfo.put("version_code", String.valueOf(DeviceInfo2.getVersionCode(activity)));

            // Host extra params are merged after the built-in keys, and JSONObject.put replaces
            // existing names. An extra entry such as device_id=x therefore overwrites the device
            // id read above, so the page sees "x".
            if (((CJPayH5Activity) container).getHostInfo() != null && ((CJPayH5Activity) container).getHostInfo().getExtraParams() != null) {
                Map<String, String> extraParams = ((CJPayH5Activity) container).getHostInfo().getExtraParams();
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    deviceInfo.put(entry.getKey(), entry.getValue());
                }
            }

            // The success reply is sent only if every put above succeeded. A JSONException skips
            // it and sends an error result instead, so the page gets exactly one answer either
            // way.
            context.callback(BridgeResult.Companion.createSuccessResult(deviceInfo));

        } catch (JSONException e) {
            e.printStackTrace();
            context.callback(BridgeResult.Companion.createErrorResult());
        }

        // Reported after the reply on both paths, with an empty parameter map because the call
        // takes no inputs. Note that AppConfig2.deviceId can be replaced by the bio-payment
        // bridges, which changes what later calls here return.
        UiUtils.reportJsbCall("ttcjpay.deviceInfo", new HashMap<String, String>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    //region JS Bridge

    /**
     * <p>
     * JS端 识别银行卡的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.ocr")
    public void doOCR(@BridgeContext final IBridgeContext context, @BridgeParam("type") final String type, @BridgeParam("merchant_id") final String merchantId, @BridgeParam("app_id") final String appId, @BridgeParam("rule") final String rule, @BridgeParam("track_base_param") final String track_base_param) {

        // Only the "card" type does any work. Any other type, a missing ShareDataService or a
        // JSONException skips straight to the report, and this method itself never calls the page
        // back.
        if ("card".equals(type)) {
            //识别扫描银行卡并返回
            ShareDataService service = ServiceManager2.getInstance().getService(ShareDataService.class);
            if (service != null) {
                // Host extra params are nested under risk_str inside a JSON object that is passed
                // to the service as a string. The encoded host info goes along with it, and the
                // bridge context is wrapped in BridgeHandler together with this handler.
                Map<String, String> extraParams = ((CJPayH5Activity) container).getHostInfo() != null ? ((CJPayH5Activity) container).getHostInfo().getExtraParams() : null;
                try {
                    JSONObject defaultInfo = new JSONObject();
                    defaultInfo.put("risk_str", new JSONObject(extraParams));
                    service.shareData(activity, merchantId, appId, rule, track_base_param, defaultInfo.toString(), AppConfig2.encode(((CJPayH5Activity) container).getHostInfo()), new BridgeHandler(this, context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The raw inputs are reported whether or not the scan was started, so the report alone
        // does not show that the service ran.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("rule", rule);
        params.put("track_base_param", track_base_param);

        UiUtils.reportJsbCall("ttcjpay.ocr", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 禁用右滑返回的桥
     *
     * @param disable 1 表示禁用
     */
    @BridgeMethod("ttcjpay.disableDragBack")
    public void switchDragBack(@BridgeParam("disable") int disable) {
        CJPayH5Activity h5Activity = (CJPayH5Activity) container;
        boolean enable;
        // Swipe-back ends up enabled only when the page mode is 0 and disable is not 1. For
        // example, pageMode 0 with disable 0 gives true, pageMode 0 with disable 1 gives false,
        // and pageMode 1 gives false for any value, so this bridge cannot turn swiping on in other
        // page modes.
        if (h5Activity.pageMode == 0 && disable != 1) {
            enable = true;
        } else {
            enable = false;
        }
        // The swipe view may not exist for this page, in which case only the report happens.
        if (h5Activity.swipeView != null) {
            h5Activity.swipeView.setSwipeEnabled(enable);
        }

        Map<String, String> params = new HashMap<>();
        params.put("disable", String.valueOf(disable));

        UiUtils.reportJsbCall("ttcjpay.disableDragBack", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 显示loading的桥
     */
    @BridgeMethod("ttcjpay.showLoading")
    public void showLoading() {
        CJPayH5Activity h5Activity = (CJPayH5Activity) container;

        // Both views are null-checked because either may be absent. Showing the loading view also
        // hides the error layout, so a page retrying after an error does not show both at once.
        if (h5Activity.loadingView != null) {
            h5Activity.loadingView.show();
        }
        if (h5Activity.errorLayout != null) {
            h5Activity.errorLayout.setVisibility(View.GONE);
        }

        UiUtils.reportJsbCall("ttcjpay.showLoading", null, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 隐藏loading的桥
     */
    @BridgeMethod("ttcjpay.hideLoading")
    public void hideLoading() {

        // Only the loading view is touched. An error layout hidden by showLoading stays hidden
        // after this call.
        if (((CJPayH5Activity) container).loadingView != null) {
            ((CJPayH5Activity) container).loadingView.hide();
        }

        UiUtils.reportJsbCall("ttcjpay.hideLoading", null, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 显示toast的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.showToast")
    public void showToast(@BridgeContext final IBridgeContext context, @BridgeParam("message") String message) {

        // The bridge context is accepted but never called back. The message goes to the toast
        // helper as given, including null or empty values.
        DeviceInfo2.showToast(activity, message);

        Map<String, String> params = new HashMap<>();
        params.put("message", message);

        UiUtils.reportJsbCall("ttcjpay.showToast", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Sets the flag to true and nothing here clears it. goMerchant sets the same flag, so once a
     * page calls either bridge the activity keeps the flag for its lifetime unless code elsewhere
     * resets it.
     */
    @BridgeMethod("ttcjpay.disableHistory")
    public void setDisableHistory() {
        ((CJPayH5Activity) container).disableHistory = true;

        UiUtils.reportJsbCall("ttcjpay.disableHistory", null, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * <p>
     * JS端 获取登录态的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.login")
    public void loginFailure(@BridgeContext IBridgeContext context) {
        ((CJPayH5Activity) container).loginContext = context;
        // 登录失败 上报埋点

        CJPayEventTracker tracker = CJPayEventTracker.getInstance();
        // The context is kept on the activity's loginContext field and no reply is sent here.
        // Result code 108 is then set and reported at once on the shared tracker, replacing
        // whatever result code an earlier call had set.
        tracker.setResultCode(108);
        tracker.report();

        UiUtils.reportJsbCall("ttcjpay.login", null, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端  H5打开本地的页面
     *
     * @param goto_type 打开方式
     * @param url       页面地址
     */
    @BridgeMethod("ttcjpay.openPage")
    public void openPage(@BridgeParam("goto_type") final String goto_type, @BridgeParam("url") final String url) {
        // Both goto_type and url must be non-empty, or only the report runs. The host info may be
        // null, and each branch handles that case itself.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(goto_type) && !TextUtils.isEmpty(url)) {
            Context context = activity;
            AppConfig2 appConfig = ((CJPayH5Activity) container).getHostInfo();
            // "0" opens the url through AccountService with an empty title, a visible status bar
            // and a fixed white status bar colour. "1" opens nothing in this method; it only
            // builds scheme parameters and logs them. Any other value does nothing.
            switch (goto_type) {
                case "0":
                    AccountService accountService = ServiceManager2.getInstance().getService(AccountService.class);
                    if (accountService != null) {
                        H5OpenRequest openRequest = new H5OpenRequest();
                        openRequest.context = context;
                        openRequest.url = url;
                        openRequest.title = "";
                        openRequest.hideStatusBar = "0";
                        openRequest.statusBarColor = "#ffffff";
                        openRequest.hostInfo = AppConfig2.encode(appConfig);
                        accountService.bindSession(openRequest);
                    }
                    break;
                case "1":
                    // When the activity has no host info, the scheme parameters are built with
                    // empty merchant and app ids rather than failing.
                    JSONObject triggerScheme_params = RequestUtils.buildSchemeParams(appConfig != null ? appConfig.merchantId : "", appConfig != null ? appConfig.appId : "");
                    try {
                        triggerScheme_params.put("url", url);
                        CJPayEventTracker.getInstance();
                        CJPayEventTracker.getInstance();
                        // is_register is always 1. Any exception while adding fields is swallowed,
                        // so the event below is still sent with whatever fields were added.
                        triggerScheme_params.put("is_register", 1);
                    } catch (Exception e) {
                    }

                    // The same parameter object is sent both as an event and as a warning, so both
                    // channels see identical fields.
                    CJPayEventTracker.getInstance().sendEvent("wallet_rd_open_scheme", triggerScheme_params);
                    CJPayEventTracker.getInstance().trackWarning("wallet_rd_open_scheme", triggerScheme_params);
                    break;
                default:
                    break;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("goto_type", goto_type);
        params.put("url", url);

        UiUtils.reportJsbCall("ttcjpay.openPage", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 提前获取方法
     *
     * @param context js传过来的参数的解析
     * @param path    预取数据的路径
     */
    @BridgeMethod("ttcjpay.prefetchData")
    public void prefetchData(@BridgeContext final IBridgeContext context, @BridgeParam("path") final String path) {

        // activity, not container, supplies the web view here. With no web view the url parses
        // from "", its host is empty and the page gets no reply at all, only the report.
        CJPayH5Activity h5Activity = (CJPayH5Activity) activity;
        Uri loadUrl = Uri.parse(h5Activity.webView != null ? h5Activity.webView.getUrl() : "");

        if (!TextUtils.isEmpty(loadUrl.getHost())) {
            String host = loadUrl.getHost();

            // A null cache result is turned into the network-error object built from path, yet it
            // is still delivered as a success result. The page must look at the payload to tell a
            // miss from real data.
            Callback2 callback = new Callback2() {
                @Override
                public void onResult(@Nullable JSONObject object) {
                    if (object == null) {
                        JSONObject result = CallbackUtils.buildNetworkError(path);
                        context.callback(BridgeResult.Companion.createSuccessResult(result));
                    } else {
                        context.callback(BridgeResult.Companion.createSuccessResult(object));
                    }
                }
            };

            // 没有缓存时直接回调空结果，否则在线程池中等待缓存结果
            String cacheKey = "cjpay_h5" + path + host;
            // Only the presence of the key is checked, not its value. A key with no entry answers
            // at once on the calling thread; otherwise the callback is handed to a ResultWaiter on
            // the shared executor, so that reply comes from a pool thread.
            if (!ResultCache.readyFlags.containsKey(cacheKey)) {
                callback.onResult(null);
            } else {
                ((ExecutorService) ResultCache.executor.getValue()).execute(new ResultWaiter(cacheKey, callback));
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("path", path);

        UiUtils.reportJsbCall("ttcjpay.prefetchData", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());

    }

    /**
     * <p>
     * JS端 发起网络请求的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.request")
    public void request(@BridgeContext final IBridgeContext context,
                        @BridgeParam("url") final String url,
                        @BridgeParam("method") final String method,
                        @BridgeParam("dataType") final String dataType,
                        @BridgeParam("params") final String params,
                        @BridgeParam("header") final String header) {

        // Only http and https urls reach the network. Anything else, including null, is answered
        // at once with the network-error object wrapped as a success result.
        if (URLUtil.isNetworkUrl(url)) {
            try {
                // Both params and header must be valid JSON objects. A malformed string throws
                // JSONException, which is only printed, so the page never receives a reply for
                // that call.
                JSONObject paramsJson = new JSONObject(params);
                JSONObject headerJson = new JSONObject(header);
                HashMap<String, String> headerParam = new HashMap<>();
                HashMap<String, String> requestParams = new HashMap<>();
                // Errors and responses are both returned as success results, so the page tells
                // them apart only by the JSON content.
                JsonCallback callback = new JsonCallback() {
                    @Override
                    public void onError(JSONObject json) {
                        context.callback(BridgeResult.Companion.createSuccessResult(json));
                    }

                    @Override
                    public void onResponse(JSONObject object) {
                        context.callback(BridgeResult.Companion.createSuccessResult(object));
                    }
                };
                // Values are copied with optString, so non-string JSON values arrive as text; for
                // example {"n":1} yields the entry n="1".
                putJsonEntries(headerParam, headerJson);
                putJsonEntries(requestParams, paramsJson);

                // Added after the page's headers are copied, so a page-supplied Cookie or x-from
                // header is always replaced by these values.
                headerParam.put("Cookie", DeviceInfo2.getCookie());
                headerParam.put("x-from", "H5");

                String network_env = null;
                if (!TextUtils.isEmpty(network_env)) {
                    headerParam.put("X-TT-ENV", network_env);
                }

                // The method name is matched case-insensitively. A method other than get or post,
                // such as "put", sends nothing and never calls the page back.
                if ("get".equalsIgnoreCase(method)) {
                    HttpClient2.get(url, headerParam, callback);
                } else if ("post".equalsIgnoreCase(method)) {
                    // dataType must equal "JSON" exactly. A lowercase "json" falls to the form
                    // branch, which posts the flattened params map instead of the raw params
                    // string.
                    if (TextUtils.equals("JSON", dataType)) {
                        HttpClient2.postJson(url, null, headerParam, params, callback);
                    } else {
                        HttpClient2.postForm(url, requestParams, headerParam, callback);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject result = CallbackUtils.buildNetworkError(url);
            context.callback(BridgeResult.Companion.createSuccessResult(result));
        }

        // The raw params and header strings are reported as received, including the copy made
        // before the Cookie header was added.
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("url", url);
        reportParams.put("method", method);
        reportParams.put("dataType", dataType);
        reportParams.put("params", params);
        reportParams.put("header", header);

        UiUtils.reportJsbCall("ttcjpay.request", reportParams, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * <p>
     * JS端 判断App是否安装的桥
     *
     * @param context  js传过来的参数的解析
     * @param open_url 目标App的scheme
     */
    @BridgeMethod("ttcjpay.isAppInstalled")
    public void getAppIsInstalled(@BridgeContext final IBridgeContext context, @BridgeParam("open_url") final String open_url) {
        // An empty open_url gets an error result, while every non-empty value gets a success
        // result carrying installed 1 or 0.
        if (!TextUtils.isEmpty(open_url)) {
            String packageName;
            // Only two exact scheme strings are recognised. Every other non-empty value, even a
            // misspelling of those two, is checked against the default package name instead.
            if (TextUtils.equals("weixin://", open_url)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", open_url)) {
                packageName = "cmb.pb";
            } else { // default AliPay
                packageName = "com.eg.android.AlipayGphone";
            }

            boolean isInstall = false;
            //获取全部APP信息
            Context context_activity = activity;
            // With no activity the scan is skipped and the page is told installed 0.
            if (context_activity != null) {

                // The whole list of packages visible to this app is scanned linearly until the
                // first name match. On recent Android versions, package visibility rules can hide
                // packages from this list.
                List<PackageInfo> packageInfos = context_activity.getPackageManager().getInstalledPackages(0);

                //查找对应packageName的APP
                for (PackageInfo info : packageInfos) {
                    if (packageName.equals(info.packageName)) {
                        isInstall = true;
                        break;
                    }

                }
            }
            //构造返回数据
            JSONObject object = new JSONObject();
            try {

                // Reported as the integer 1 or 0 rather than a boolean.
                object.put("installed", isInstall ? 1 : 0);
                context.callback(BridgeResult.Companion.createSuccessResult(object));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            context.callback(BridgeResult.Companion.createErrorResult());
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("open_url", open_url);

        UiUtils.reportJsbCall("ttcjpay.isAppInstalled", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * <p>
     * JS端 设置webview的id
     *
     * @param id webview的id
     */
    @BridgeMethod("ttcjpay.setWebviewInfo")
    public void setWebViewInfo(@BridgeParam("id") String id) {

        ((CJPayH5Activity) container).webViewId = StringUtil.isEmpty(id) ? "" : id;

        // The stored id is normalised so null becomes "", but the report carries the raw value,
        // which may be null.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        UiUtils.reportJsbCall("ttcjpay.setWebviewInfo", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 设置H5页面的title
     *
     * @param context   js传过来的参数的解析
     * @param title    title
     * @param subTitle subTitle
     */
    @BridgeMethod("ttcjpay.setTitle")
    public void setWebViewText(@BridgeContext final IBridgeContext context,
                               @BridgeParam("title") String title,
                               @BridgeParam("subTitle") String subTitle) {

        // The code starts as "1" (failure) and becomes "0" only when the title is applied.
        CJPayH5Activity h5Activity = (CJPayH5Activity) container;
        String code = "1"; //失败
        String message = "";
        // Both the title bar and a non-null title are required. An empty string still counts as
        // success and shows an empty title, and titleView is assumed to exist whenever titleBar
        // does.
        if (h5Activity.titleBar != null) {
            if (title != null) {
                code = "0"; //成功
                h5Activity.titleBar.setVisibility(View.VISIBLE);
                h5Activity.titleView.setText(title);
                h5Activity.title = title;
            } else {
                message = "title is null";
            }
        } else {
            message = "mTitleBar is null";
        }
        // The reply is always a success result holding code and message, with an empty message on
        // success. subTitle is only reported and never shown.
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);

        //构造返回数据
        JSONObject callback = new JSONObject();
        try {
            callback.put("code", result.get("code"));
            callback.put("message", result.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.callback(BridgeResult.Companion.createSuccessResult(callback));

        Map<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("subTitle", subTitle);

        UiUtils.reportJsbCall("ttcjpay.setTitle", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Forwarded only when the cashier manager has a handler, tagged as coming from H5 and carrying
     * an AppConfig built from the host info and activity. With no handler the call does nothing,
     * and this bridge never reports itself.
     */
    @BridgeMethod("ttcjpay.ttpay")
    public void pay(@BridgeContext @NonNull IBridgeContext context,
                    @BridgeParam("sdk_info") String sdkInfo,
                    @BridgeParam("ext") String ext,
                    @BridgeParam("service") int service,
                    @BridgeParam("sub_way") String subWay,
                    @BridgeParam("referer") String referer) {

        if (CashierManager.getInstance().getHandler() != null) {

            CashierManager.getInstance().getHandler().dispatch(sdkInfo, service, subWay, referer, ext, "from_h5", AppConfig.from(((CJPayH5Activity) container).getHostInfo(), activity), new BridgeCallbackWrapper(context));
        }
    }


    /**
     * <p>
     * JS端 支付结果返回
     *
     * @param service  服务
     * @param data     数据
     * @param response 响应
     * @param sign     签名
     * @param signType 签名类型
     */
    @BridgeMethod("ttcjpay.notifyOrderResult")
    public void notifyOrderResult(@BridgeParam("service") String service,
                                  @BridgeParam("data") String data,
                                  @BridgeParam("response") String response,
                                  @BridgeParam("sign") String sign,
                                  @BridgeParam("sign_type") String signType) {

        // A non-empty service only matters when it is "60" with data. An empty service instead
        // stores response, sign and sign_type on the tracker as parameters.
        if (!TextUtils.isEmpty(service)) {

            if ("60".equals(service) && !TextUtils.isEmpty(data)) {

                try {
                    JSONObject dataJson = new JSONObject(data);
                    String status = dataJson.optString("status");

                    // Failed or closed statuses map to 202, pending ones to 201 and SUCCESS to
                    // 200. A missing status reads as "" and leaves the earlier code untouched, for
                    // example data {"status":"PROCESSING"} sets 201. The code is only set, never
                    // reported, here.
                    switch (status) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayEventTracker.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayEventTracker.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayEventTracker.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("response", response);
            map.put("sign", sign);
            map.put("sign_type", signType);

            CJPayEventTracker.getInstance().setParams(map);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("data", data);
        params.put("response", response);
        params.put("sign", sign);
        params.put("sign_type", signType);

        UiUtils.reportJsbCall("ttcjpay.notifyOrderResult", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 微信H5支付
     *
     * @param context 回调
     * @param url     请求地址
     * @param referer referer
     */
    @BridgeMethod("ttcjpay.requestWXH5Payment")
    public void requestWXH5Payment(@BridgeContext final IBridgeContext context,
                                   @BridgeParam("url") String url,
                                   @BridgeParam("referer") String referer) {

        // Both url and referer are required. The result context is stored on the activity's
        // wxH5PayContext whenever they are present, even if no AccountService exists to open the
        // page.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {

            // The redirect is appended with '&', so url is expected to already carry a query. For
            // example, referer "r" adds "&redirect_url=r%2Fttcjpay%2Fwxh5pay%2Fresult", because
            // '/' is percent-encoded.
            String wx_url = url + "&redirect_url=" + URLEncoder.encode(referer + "/ttcjpay/wxh5pay/result");

            //打开H5
            AccountService accountService = ServiceManager2.getInstance().getService(AccountService.class);
            if (accountService != null) {
                H5OpenRequest openRequest = new H5OpenRequest();
                openRequest.context = activity;
                openRequest.url = wx_url;
                openRequest.isWxH5Pay = true;
                openRequest.displayMode = 0;
                openRequest.referer = referer;
                openRequest.useReferer = Boolean.TRUE;
                openRequest.source = "";
                openRequest.hostInfo = AppConfig2.encode(((CJPayH5Activity) container).getHostInfo());
                accountService.bindSession(openRequest);
            }
            ((CJPayH5Activity) activity).wxH5PayContext = context;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("referer", referer);

        UiUtils.reportJsbCall("ttcjpay.requestWXH5Payment", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * <p>
     * JS端 关闭页面
     */
    @BridgeMethod("ttcjpay.close")
    public void closeCurrentActivity(@BridgeParam("disable_animation") final int disable_animation) {

        ((CJPayH5Activity) container).closePage(disable_animation);

        // The page is closed before the report, and the report still reads the merchant and app
        // ids from the same container.
        Map<String, String> params = new HashMap<>();
        params.put("disable_animation", String.valueOf(disable_animation));

        UiUtils.reportJsbCall("ttcjpay.close", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 获取结果
     */
    @BridgeMethod("ttcjpay.closeCallback")
    public void executeCloseAndCallback(@BridgeParam("service") final String service, @BridgeParam("code") final String code, @BridgeParam("data") final String data) {

        // The whole dispatch is skipped for an empty service, leaving only the report. Each case
        // below either sends EventManager notifications, records or reports tracker codes, or
        // finishes the activity.
        if (!StringUtil.isEmpty(service)) {

            Marker container_activity = container;

            if (container_activity != null) {
                CJPayH5Activity cjPayH5Activity = (CJPayH5Activity) container_activity;
            }

            switch (service) {
                // Only a confirm event is sent; this case does not close the page.
                case "SDKBindNewCard":
                    EventManager.notify(new ConfirmEvent());
                    break;
                // Logout is sent before close, so listeners see the logout first.
                case "unbind":
                    EventManager.notify(new LogoutEvent());
                    EventManager.notify(new CloseEvent());
                    break;
                // Reports 4102, closes this page without animation, then asks every listener to
                // close all pages when an activity is present.
                case "conflictCancel": {
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(4102);
                    tracker.report();

                    ((CJPayH5Activity) container).closePage(0);
                    if (activity != null) {
                        EventManager.notify(new CloseAllEvent());
                    }
                    break;
                }
                // The reset event is always sent. A card list event follows only when data is JSON
                // with card equal to 1, for example {"card":1}; a missing card reads as 0.
                case "resetPassword":
                    EventManager.notify(new ResetEvent());

                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            int is_account = dataJson.optInt("card");
                            if (is_account == 1) {
                                EventManager.notify(new CardListEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Nothing happens for "11" beyond the common report after the switch.
                case "11":
                    // 不做处理
                    break;
                // Code "0" records 106 with the inputs and closes, and code "1" records the same
                // without closing. Neither calls report(), and any other code does nothing.
                case "12": {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    if ("0".equals(code)) {
                        CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                        tracker.setResultCode(106);
                        tracker.setParams(params);
                        EventManager.notify(new CloseEvent());
                    } else if ("1".equals(code)) {
                        CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                        tracker.setResultCode(106);
                        tracker.setParams(params);
                    }
                    break;
                }
                // Records 106 with the inputs but does not report or close.
                case "17": {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(106);
                    tracker.setParams(params);
                    break;
                }
                // Closes only when code is "0"; other codes are ignored.
                case "43":
                    if ("0".equals(code)) {
                        EventManager.notify(new CloseEvent());
                    }
                    break;
                // Uses the same status mapping as notifyOrderResult, but reports the code here.
                // Unknown statuses map to -1 and are not reported. The activity is finished even
                // when data is empty or malformed.
                case "60":
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            String status = dataJson.optString("status");

                            int eventCode;
                            switch (status) {
                                case "INIT":
                                case "REEXCHANGE":
                                case "FAIL":
                                case "CLOSED":
                                case "TIMEOUT":
                                    eventCode = 202;
                                    break;
                                case "REVIEWING":
                                case "PROCESSING":
                                    eventCode = 201;
                                    break;
                                case "SUCCESS":
                                    eventCode = 200;
                                    break;
                                default:
                                    eventCode = -1;
                                    break;
                            }

                            if (eventCode != -1) {
                                CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                                tracker.setResultCode(eventCode);
                                tracker.report();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    EventHelper.finishActivity(activity);
                    break;
                // A missing token or malformed data leaves the token as "", and the token event is
                // still sent before the close.
                case "62": {
                    String token = "";
                    try {
                        token = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventManager.notify(new TokenRequest(token));
                    EventManager.notify(new CloseEvent());
                    break;
                }
                // FragmentService is initialised with this activity, when present, before the
                // activity finishes.
                case "100":
                    FragmentService fragmentService = ServiceManager2.getInstance().getService(FragmentService.class);
                    if (fragmentService != null) {
                        fragmentService.init(activity);
                    }
                    EventHelper.finishActivity(activity);
                    break;
                // Code "0" sends a pay-new-card event when the activity's scene is pay_new_card
                // and an empty JSON event otherwise, then always closes. Code "1" reports 106 and
                // finishes the activity.
                case "120":
                    if ("0".equals(code)) {
                        if (activity instanceof CJPayH5Activity) {
                            if (TextUtils.equals(((CJPayH5Activity) activity).scene, "pay_new_card")) {
                                EventManager.notify(new PayNewCardEvent());
                            } else {
                                EventManager.notify(new JsonEvent(new JSONObject()));
                            }
                        }
                        EventManager.notify(new CloseEvent());
                    } else if ("1".equals(code)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("service", service);
                        params.put("code", code);
                        params.put("data", data);
                        CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                        tracker.setResultCode(106);
                        tracker.setParams(params);
                        tracker.report();
                        EventHelper.finishActivity(activity);
                    }
                    break;
                // Sends an empty JSON event followed by a close, with no code check.
                case "121":
                    EventManager.notify(new JsonEvent(new JSONObject()));
                    EventManager.notify(new CloseEvent());
                    break;
                // The refresh event goes out before 4102 is reported and the activity finishes.
                case "122": {
                    //发送刷新事件
                    EventManager.notify(new RefreshEvent());

                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(4102);
                    tracker.report();
                    EventHelper.finishActivity(activity);
                    break;
                }
                // The activity is finished first and the result event with 0 is sent afterwards.
                case "124":
                    EventHelper.finishActivity(activity);
                    EventManager.notify(new ResultEvent(0));
                    break;
                // Every key of data is copied as a string next to code. A parse failure keeps
                // whatever keys were already copied, and the tracker still gets the result below.
                case "200": {
                    HashMap<String, String> resultParams = new HashMap<>();
                    resultParams.put("code", code);
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        Iterator<String> keys = dataJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            resultParams.put(key, dataJson.getString(key));
                        }
                    } catch (Exception e) {
                    }

                    int resultCode;
                    // code must be non-null here, since switching on a null string throws. The
                    // mapping is "0"→0, "1"→103, "2"→102, "3"→104 and "9"→101, and any other code
                    // is reported as -1 before the page closes.
                    switch (code) {
                        case "0":
                            resultCode = 0;
                            break;
                        case "1":
                            resultCode = 103;
                            break;
                        case "2":
                            resultCode = 102;
                            break;
                        case "3":
                            resultCode = 104;
                            break;
                        case "9":
                            resultCode = 101;
                            break;
                        default:
                            resultCode = -1;
                            break;
                    }

                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(resultCode);
                    tracker.setParams(resultParams);
                    tracker.report();
                    ((CJPayH5Activity) container).closePage(0);
                    break;
                }
                // Code "0" reads code and label from data into country_code and country_name, each
                // "" if missing. Other codes send empty values. Either way the country event
                // precedes the close.
                case "select_nationality":
                    if ("0".equals(code)) {
                        String country_code = "";
                        String country_name = "";
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            country_code = dataJson.optString("code");
                            country_name = dataJson.optString("label");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("country_name", country_name);
                        params.put("country_code", country_code);


                        EventManager.notify(new CountryEvent(params));
                        EventManager.notify(new CloseEvent());
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("country_name", "");
                        params.put("country_code", "");

                        EventManager.notify(new CountryEvent(params));
                        EventManager.notify(new CloseEvent());
                    }
                    break;
                // The code string itself is passed as the event's payload.
                case "credit_pay_notify":
                    EventManager.notify(new LanguageEvent(code));
                    EventManager.notify(new CloseEvent());
                    break;
                // Any unlisted service records 106 with its inputs, reports it and finishes the
                // activity.
                default: {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(106);
                    tracker.setParams(params);
                    tracker.report();
                    EventHelper.finishActivity(activity);
                    break;
                }
            }
        }

        // Reported for every call, including an empty service that skipped the switch.
        HashMap<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("code", code);
        params.put("data", data);

        UiUtils.reportJsbCall("ttcjpay.closeCallback", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());

    }

    /**
     * <p>
     * JS端 切换生物支付状态的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(
            @BridgeContext final IBridgeContext context,
            @BridgeParam("appId") final String appId,
            @BridgeParam("signType") final String signType,
            @BridgeParam("sign") final String sign,
            @BridgeParam("uid") final String uid,
            @BridgeParam("merchantId") final String merchantId,
            @BridgeParam("did") final String did,
            @BridgeParam("timestamp") final String timestamp,
            @BridgeParam("open") final String open) { // "1" 为开启，其余为关闭

        // Nothing but the report happens without TrackingService. The host config is copied
        // through from() with merchant and app ids replaced, while uid and did are written to
        // static AppConfig2 fields that every later reader shares. For example, a did of "d1"
        // makes ttcjpay.deviceInfo return device_id "d1" afterwards.
        TrackingService trackingService = ServiceManager2.getInstance().getService(TrackingService.class);
        if (trackingService != null) {
            AppConfig2 appConfig2 = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
            appConfig2.merchantId = merchantId;
            appConfig2.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                AppConfig2.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppConfig2.deviceId = did;
            }
            EventParams eventParams = new EventParams() {
            };

            // Only the exact string "1" opens. Values such as "true" or "01" take the closing
            // path, which does not pass the encoded config.
            boolean isOpen = "1".equals(open);
            Activity hostActivity = context.getActivity();
            if (isOpen) { // 打开
                // The activity comes from the bridge context rather than the activity field. sign,
                // signType and timestamp are only reported, and the page is never called back
                // here.
                trackingService.trackWithParams(hostActivity, uid, eventParams, AppConfig2.encode(appConfig2));

            } else { // 关闭
                trackingService.track(hostActivity, uid, eventParams);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("signType", signType);
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("merchantId", merchantId);
        params.put("did", did);
        params.put("timestamp", timestamp);
        params.put("open", open);

        UiUtils.reportJsbCall("ttcjpay.switchBioPaymentState", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Uses the same override of ids and static uid and deviceId as the switch bridge, but makes a
     * single trackEvent call with the encoded config. The page is not called back.
     */
    @BridgeMethod("ttcjpay.bioPaymentShowState")
    public void bioPaymentShowState(
            @BridgeContext final IBridgeContext context,
            @BridgeParam("appId") final String appId,
            @BridgeParam("signType") final String signType,
            @BridgeParam("sign") final String sign,
            @BridgeParam("uid") final String uid,
            @BridgeParam("merchantId") final String merchantId,
            @BridgeParam("did") final String did,
            @BridgeParam("timestamp") final String timestamp) {

        TrackingService trackingService = ServiceManager2.getInstance().getService(TrackingService.class);
        if (trackingService != null) {
            AppConfig2 appConfig2 = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
            appConfig2.merchantId = merchantId;
            appConfig2.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                AppConfig2.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppConfig2.deviceId = did;
            }
            trackingService.trackEvent(context.getActivity(), uid, new EventData() {

            }, AppConfig2.encode(appConfig2));
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("signType", signType);
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("merchantId", merchantId);
        params.put("did", did);
        params.put("timestamp", timestamp);

        UiUtils.reportJsbCall("ttcjpay.bioPaymentShowState", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 支付宝签约的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.signAlipay")
    public void signAliPay(@BridgeContext @NonNull final IBridgeContext context,
                           @BridgeParam("sign_params") @NonNull String signParamsStr) {

        // Passes the raw sign parameters and the container's app and merchant ids. This bridge
        // sends neither a report nor a reply itself.
        ShareService shareService = ServiceManager2.getInstance().getService(ShareService.class);
        if (shareService != null) {
            shareService.share(activity, signParamsStr, ((CJPayH5Activity) container).getAppId(), ((CJPayH5Activity) container).getMerchantId(), new ShareService.ShareCallback() {

            });
        }
    }

    /**
     * Requires a ShareService and a non-empty infoStr, or the page gets an error result.
     */
    @BridgeMethod("ttcjpay.authAlipay")
    public void authAlipay(@BridgeContext final IBridgeContext context, @BridgeParam("infoStr") final String infoStr) {
        // The registered ShareService is cast to PanelLauncher, so it must also implement that
        // interface.
        if (ServiceManager2.getInstance().getService(ShareService.class) != null && !TextUtils.isEmpty(infoStr)) {
            ((PanelLauncher) ServiceManager2.getInstance().getService(ShareService.class)).openPanel(context.getActivity(), infoStr, true, new PanelCallback() {
            });
        } else {
            context.callback(BridgeResult.Companion.createErrorResult());
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("infoStr", infoStr);

        UiUtils.reportJsbCall("ttcjpay.authAlipay", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Accepts its parameters and does nothing with them, with no reply and no report.
     */
    @BridgeMethod("ttcjpay.updatePayTypeInfo")
    public void updatePayTypeInfo(@BridgeParam("default_pay_channel") final String default_pay_channel, @BridgeParam("pay_channels") final String pay_channels, @BridgeParam("app_id") final String app_id, @BridgeParam("merchant_id") final String merchant_id) {
    }

    @BridgeMethod("ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@BridgeContext final IBridgeContext context) {
        CJPayEventTracker.getInstance();
        // The reply is always {"result":"0"}, whatever the device state.
        respondWithZeroResult(context);

        UiUtils.reportJsbCall("ttcjpay.getPhoneInfo", new HashMap<>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 发送埋点的桥
     *
     * @param event       事件名
     * @param params_json 事件参数
     */
    @BridgeMethod("ttcjpay.sendLog")
    public void sendLog(@BridgeParam("event") final String event, @BridgeParam("params") final String params_json) {

        // An empty event is ignored. params must be a valid JSON object, or the event is dropped
        // after the printed exception.
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject paramsJson = new JSONObject(params_json);
                CJPayEventTracker.getInstance().sendEvent(event, paramsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("params", params_json);

        UiUtils.reportJsbCall("ttcjpay.sendLog", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 发送监控的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.sendMonitor")
    public void sendMonitor(@BridgeContext IBridgeContext context, @BridgeParam("event") String event, @BridgeParam("params") String params, @BridgeParam("category") String category_json, @BridgeParam("metric") String metric) {

        // Only category, parsed as JSON, is sent as the warning payload. params and metric are
        // reported but not tracked, and any failure, including a malformed category, is silently
        // ignored.
        try {
            JSONObject category = new JSONObject(category_json);
            CJPayEventTracker.getInstance().trackWarning(event, category);
        } catch (Exception e) {
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("event", event);
        param.put("params", params);
        param.put("category", category_json);
        param.put("metric", metric);

        UiUtils.reportJsbCall("ttcjpay.sendMonitor", param, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.goMerchant")
    public void goMerchant(@BridgeParam("service") String service, @BridgeParam("data") String data, @BridgeParam("response") String response, @BridgeParam("sign") String sign, @BridgeParam("sign_type") String signType) {

        // Uses the same service and status handling as notifyOrderResult: it sets a tracker code
        // for service "60", or stores response and signature values when service is empty.
        if (!StringUtil.isEmpty(service)) {

            if ("60".equals(service) && !TextUtils.isEmpty(data)) {

                try {
                    JSONObject dataJson = new JSONObject(data);
                    String status = dataJson.optString("status");

                    switch (status) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayEventTracker.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayEventTracker.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayEventTracker.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {

            HashMap<String, String> map = new HashMap<>();
            map.put("response", response);
            map.put("sign", sign);
            map.put("sign_type", signType);

            CJPayEventTracker.getInstance().setParams(map);
        }

        // The history flag is set before onBackPressed is called on the same activity, so it is
        // already in place when back handling runs.
        CJPayH5Activity h5Activity = (CJPayH5Activity) activity;
        h5Activity.disableHistory = true;
        h5Activity.onBackPressed();

        Map<String, String> map = new HashMap<>();
        map.put("service", service);
        map.put("data", data);
        map.put("response", response);
        map.put("sign", sign);
        map.put("sign_type", signType);

        UiUtils.reportJsbCall("ttcjpay.goMerchant", map, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.callHostApp")
    public void callHostApp(@BridgeContext IBridgeContext context, @BridgeParam("method") String method, @BridgeParam("data") String data) {
        // An empty method skips everything but the report. Otherwise the context is kept on the
        // activity's callHostAppContext field and code 114 is reported, with data included in the
        // tracker map only when it is non-empty.
        if (!TextUtils.isEmpty(method)) {
            CJPayH5Activity h5_activity = (CJPayH5Activity) activity;
            h5_activity.callHostAppContext = context;

            HashMap<String, String> map = new HashMap<>();
            map.put("method", method);
            if (!TextUtils.isEmpty(data)) {
                map.put("data", data);
            }

            // call host 上报埋点
            CJPayEventTracker tracker = CJPayEventTracker.getInstance();
            tracker.setResultCode(114);
            tracker.setParams(map);
            tracker.report();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("method", method);
        map.put("data", data);

        UiUtils.reportJsbCall("ttcjpay.callHostApp", map, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.decrypt")
    public void executeDecrypt(@BridgeContext final IBridgeContext context, final @BridgeParam("data") String data) {

        // The work is posted to the main thread, so the report below runs before decryption and
        // the reply arrives later.
        final Handler decrypt_handler = new Handler(Looper.getMainLooper());
        decrypt_handler.post(new Runnable() {
            @Override
            public void run() {

                // One-slot array filled in by the call below with a status code.
                int[] decrypt_int = new int[1];

                // Empty input ends the task with no reply to the page.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                // Maps URL-safe Base64 characters back to the standard alphabet, for example
                // "ab-_" becomes "ab+/".
                String inputString = data.replace('-', '+').replace('_', '/');

                inputString = inputString.replaceAll("", "=");
                // The key depends on the server type, with the alternate key used only when
                // serverType is 2.
                String decrypt_str = new Tfcc().a(new String(AppConfig2.serverType == 2 ? DeviceInfo2.keyAlternate : DeviceInfo2.keyDefault), inputString, decrypt_int);
                // An empty output also ends the task without any reply.
                if (TextUtils.isEmpty(decrypt_str)) {
                    return;
                }

                //构造返回数据
                JSONObject decrypt_result = new JSONObject();

                try {
                    // A status equal to the VXERR_OK constant's value is reported as code 0, and
                    // any other status is passed through unchanged.
                    decrypt_result.put("code", decrypt_int[0] == Tfcc.a.VXERR_OK.a() ? 0 : decrypt_int[0]);

                    JSONObject result_data = new JSONObject();
                    result_data.put("value", TextUtils.isEmpty(decrypt_str) ? "" : decrypt_str);

                    decrypt_result.put("data", result_data);

                    context.callback(BridgeResult.Companion.createSuccessResult(decrypt_result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        UiUtils.reportJsbCall("ttcjpay.decrypt", new HashMap<>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.encrypt")
    public void executeEncrypt(@BridgeContext final IBridgeContext context, final @BridgeParam("data") String data) {

        // Like decrypt, the work runs later on the main thread and the report below is sent first.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(data)) {
                    return;
                }

                int[] encrypt_int = new int[1];

                // The input bytes use the platform default charset, which is UTF-8 on Android.
                // NO_WRAP keeps the Base64 text on one line.
                String inputEncodeString = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);

                if (TextUtils.isEmpty(inputEncodeString)) {
                    return;
                }

                Tfcc tfcc = new Tfcc();

                // Uses the same server-type key choice as decrypt, with the status written into
                // encrypt_int.
                String encrypt_str = tfcc.b(new String(AppConfig2.serverType == 2 ? DeviceInfo2.keyAlternate : DeviceInfo2.keyDefault), inputEncodeString, encrypt_int);
                if (TextUtils.isEmpty(encrypt_str)) {
                    return;
                }

                // Makes the output URL-safe and drops padding, for example "ab+/c=" becomes
                // "ab-_c"; this mirrors the mapping undone in decrypt.
                encrypt_str = encrypt_str.replace('+', '-').replace('/', '_').replaceAll("=", "");

                //构造返回数据
                JSONObject encrypt_result = new JSONObject();

                try {
                    // Status handling matches decrypt: 0 for the VXERR_OK value, otherwise the raw
                    // status.
                    encrypt_result.put("code", encrypt_int[0] == Tfcc.a.VXERR_OK.a() ? 0 : encrypt_int[0]);

                    JSONObject result_data = new JSONObject();
                    result_data.put("value", TextUtils.isEmpty(encrypt_str) ? "" : encrypt_str);

                    encrypt_result.put("data", result_data);

                    context.callback(BridgeResult.Companion.createSuccessResult(encrypt_result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        UiUtils.reportJsbCall("ttcjpay.encrypt", new HashMap<>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 发起支付的桥
     *
     * @param context js传过来的参数的解析
     */
    @BridgeMethod("ttcjpay.pay")
    public void executePay(@BridgeContext final IBridgeContext context, @BridgeParam("data") final String data) {

        // data must be JSON holding an sdk_info object, because optString is called on it
        // directly. Only a JSONException is caught here.
        try {
            JSONObject object = new JSONObject(data);
            String appid = object.optJSONObject("sdk_info").optString("appid");

            // The whole page object is nested under data before being passed with appid to
            // ShareEventService. No reply is sent to the page here.
            JSONObject pay_params = new JSONObject();
            pay_params.put("data", object);
            if (ServiceManager2.getInstance().getService(ShareEventService.class) != null) {

                ShareEventService shareEventService = ServiceManager2.getInstance().getService(ShareEventService.class);

                shareEventService.startPayment(activity, appid, pay_params, new EventService.RequestCallback() {
                }, new EventService.ResponseCallback2() {
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);

        UiUtils.reportJsbCall("ttcjpay.pay", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <p>
     * JS端 发送通知的桥
     *
     * @param data 通知数据
     * @param type 通知类型
     */
    @BridgeMethod("ttcjpay.sendNotification")
    public void executeSendNotification(@BridgeParam("data") String data, @BridgeParam("type") String type) {
        // The raw data and type strings are forwarded unchecked, even when null or empty.
        EventManager.notify(new DataTypeRequest(data, type));

        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        params.put("type", type);

        UiUtils.reportJsbCall("ttcjpay.sendNotification", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.CJAuth")
    public void authRealName(@BridgeContext @NonNull IBridgeContext context, @BridgeParam("app_id") @NonNull String app_id, @BridgeParam("merchant_id") @NonNull String merchant_id, @BridgeParam("log_data") @NonNull String log_data, @BridgeParam("theme") @NonNull String theme, @BridgeParam("scene") @NonNull String scene, @BridgeParam("style") @NonNull String style) {
        // Without ReportService only the bridge report runs. The theme, scene and style are sent
        // as JSON, while the host config copy carries the page's merchant and app ids.
        if (ServiceManager2.getInstance().getService(ReportService.class) != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("merchantId", merchant_id).put("appId", app_id).put("theme", theme).put("scene", scene).put("style", style);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AppConfig2 config = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
            config.merchantId = merchant_id;
            config.appId = app_id;
            ReportService service = ServiceManager2.getInstance().getService(ReportService.class);
            service.report(context.getActivity(), object.toString(), log_data, new RealNameCallback() {
            }, AppConfig2.encode(config));
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("merchant_id", merchant_id);
        params.put("log_data", log_data);
        params.put("theme", theme);
        params.put("scene", scene);

        UiUtils.reportJsbCall("ttcjpay.CJAuth", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * Shared reply helper that always sends {"result":"0"} as a success result.
     */
    public final void respondWithZeroResult(@NonNull final IBridgeContext context) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        context.callback(BridgeResult.Companion.createSuccessResult(result));
    }

    /**
     * 把JSON中的键值以字符串形式放入map
     */
    public final void putJsonEntries(Map<String, String> map, JSONObject object) {
        // Entries are added on top of what the map already holds, so a repeated key replaces the
        // earlier value. Any exception stops copying but keeps the entries already added.
        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 生成URL安全的Base64设备信息（状态栏高度）
     */
    public final String getEncodedDeviceInfo() {
        // Returns "" when there is no activity or when anything fails.
        try {
            Context context = this.activity;
            if (context != null) {
                JSONObject object = new JSONObject();
                // Converts pixels to dp and truncates, for example 72 px at density 3.0 gives 24.
                object.put("statusbar_height", (int) (UiUtils.getStatusBarHeight(context) / context.getResources().getDisplayMetrics().density));
                String encoded = Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
                // The Base64 of the JSON is made URL-safe and stripped of padding, matching the
                // encrypt bridge's output form.
                return !TextUtils.isEmpty(encoded) ? encoded.replace('+', '-').replace('/', '_').replaceAll("=", "") : encoded;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * <h1> 打开H5页面 </h1>
     *
     * @param url           打开的H5页面的url.
     * @param hideStatusBar 为空时默认 "0".
     */
    @BridgeMethod("ttcjpay.goH5")
    public void openH5(@BridgeParam("title") String title, @BridgeParam("url") String url,
                       @BridgeParam("hide_status_bar") String hideStatusBar,
                       @BridgeParam("background_color") String backgroundColor,
                       @BridgeParam("status_bar_text_style") String statusBarTextStyle,
                       @BridgeParam("back_button_color") String backButtonColor,
                       @BridgeParam("back_button_icon") String backButtonIcon,
                       @BridgeParam("title_text_color") String titleTextColor,
                       @BridgeParam("title_bar_bg_color") String titleBarBgColor,
                       @BridgeParam("hide_title_bar") String hideTitleBar,
                       @BridgeParam("canvas_mode") String canvasMode,
                       @BridgeParam("show_loading") int showLoading) {

        // A null or non-numeric canvasMode leaves the mode at 0.
        int canvas_mode = 0;
        try {
            canvas_mode = Integer.parseInt(canvasMode);
        } catch (Exception ex) {
        }

        // shouldOpenInPlace decides whether this page is reused or a new activity is started.
        if (((CJPayH5Activity) container).shouldOpenInPlace(url)) {
            Uri uri = Uri.parse(url);
            CJPayH5OpenParams openParams = new CJPayH5OpenParams(uri);
            // In place, parameters from the url are the base and each non-empty bridge argument
            // overrides one field. A canvas mode of 0 keeps the url's value, while showLoading
            // always overrides.
            openParams.title = !TextUtils.isEmpty(title) ? title : openParams.title;
            openParams.hideStatusBar = !TextUtils.isEmpty(hideStatusBar) ? hideStatusBar : openParams.hideStatusBar;
            openParams.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor :
                    openParams.backgroundColor;
            openParams.statusBarTextStyle = !TextUtils.isEmpty(statusBarTextStyle) ? statusBarTextStyle :
                    openParams.statusBarTextStyle;
            openParams.backButtonColor = !TextUtils.isEmpty(backButtonColor) ? backButtonColor :
                    openParams.backButtonColor;
            openParams.backButtonIcon = !TextUtils.isEmpty(backButtonIcon) ? backButtonIcon :
                    openParams.backButtonIcon;
            openParams.titleTextColor = !TextUtils.isEmpty(titleTextColor) ? titleTextColor :
                    openParams.titleTextColor;
            openParams.titleBarBgColor = !TextUtils.isEmpty(titleBarBgColor) ? titleBarBgColor :
                    openParams.titleBarBgColor;
            openParams.hideTitleBar = !TextUtils.isEmpty(hideTitleBar) ? hideTitleBar : openParams.hideTitleBar;
            openParams.canvasMode = canvas_mode != 0 ? canvas_mode : openParams.canvasMode;
            openParams.showLoading = showLoading;
            ((CJPayH5Activity) container).openInPlace(openParams);
        } else {
            // For a new activity, a missing hide_status_bar defaults to "0" and missing colours
            // become "". showLoading is not applied on this path.
            if (StringUtil.isEmpty(hideStatusBar)) {
                hideStatusBar = "0";
            }

            if (StringUtil.isEmpty(backgroundColor)) {
                backgroundColor = "";
            }
            if (StringUtil.isEmpty(backButtonColor)) {
                backButtonColor = "";
            }

            CJPayH5OpenParams openParams = new CJPayH5OpenParams();
            openParams.url = url;
            openParams.title = title;
            openParams.hideStatusBar = hideStatusBar;
            openParams.backgroundColor = backgroundColor;
            openParams.statusBarTextStyle = statusBarTextStyle;
            openParams.backButtonColor = backButtonColor;
            openParams.backButtonIcon = backButtonIcon;
            openParams.titleTextColor = titleTextColor;
            openParams.titleBarBgColor = titleBarBgColor;
            openParams.hideTitleBar = hideTitleBar;
            openParams.isNeedTransparant = false;
            openParams.canvasMode = canvas_mode;
            CJPayH5Activity h5Activity = (CJPayH5Activity) container;
            // The intent is built from the current page's host info, and the slide-in transition
            // is applied right after startActivity.
            Intent intent = h5Activity.buildIntent(openParams, h5Activity.getHostInfo());

            activity.startActivity(intent);
            DialogHelper2.slideInTransition(activity);
        }

        // Reported after either path, with hide_status_bar already defaulted if the new-activity
        // path ran.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("url", url);
        hashMap.put("hide_status_bar", hideStatusBar);
        hashMap.put("status_bar_text_style", statusBarTextStyle);
        hashMap.put("back_button_color", backButtonColor);
        hashMap.put("back_button_icon", backButtonIcon);
        hashMap.put("title_text_color", titleTextColor);
        hashMap.put("title_bar_bg_color", titleBarBgColor);
        hashMap.put("hide_title_bar", hideTitleBar);

        UiUtils.reportJsbCall("ttcjpay.goH5", hashMap, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <h1> 打开弹窗样式的H5页面 </h1>
     */
    @BridgeMethod("ttcjpay.CJModalView")
    public void openModalView(@BridgeParam("url") String url, @BridgeParam("enable_animation") int enableAnimation,
                              @BridgeParam("fullpage") int fullPage, @BridgeParam("background_color") String backgroundColor,
                              @BridgeParam("show_loading") int showLoading) {
        CJPayH5Activity h5Activity = (CJPayH5Activity) container;
        String reportUrl = url;
        String reportBackgroundColor;
        // In place, any exception while parsing or opening is swallowed, and the raw background
        // colour is reported.
        if (h5Activity.shouldOpenInPlace(url)) {
            try {
                Uri uri = Uri.parse(url);
                CJPayH5OpenParams openParams = new CJPayH5OpenParams(uri);
                openParams.enableAnimation = enableAnimation;
                openParams.fullPage = fullPage;
                openParams.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor : openParams.backgroundColor;
                openParams.showLoading = showLoading;
                ((CJPayH5Activity) container).openInPlace(openParams);
            } catch (Exception e) {
            }
            reportBackgroundColor = backgroundColor;
        } else {
            // A null or empty url becomes "" and is what gets reported. Animation is on only for
            // enable_animation 1.
            if (StringUtil.isEmpty(url)) {
                reportUrl = "";
            }
            boolean animate = enableAnimation == 1;
            if (StringUtil.isEmpty(backgroundColor)) {
                reportBackgroundColor = "";
            } else {
                reportBackgroundColor = backgroundColor;
            }
            CJPayH5OpenParams openParams = new CJPayH5OpenParams();
            openParams.enableAnimation = enableAnimation;
            openParams.url = reportUrl;
            openParams.fullPage = fullPage;
            openParams.backgroundColor = reportBackgroundColor;
            openParams.showLoading = showLoading;
            // Modal pages open transparent with the title bar and status bar shown and no title.
            openParams.isNeedTransparant = true;
            openParams.title = null;
            openParams.hideTitleBar = "0";
            openParams.hideStatusBar = "0";
            openParams.backgroundColor = "";
            openParams.backButtonColor = "";
            // Nothing is launched when the activity is unavailable, though the report below is
            // still sent.
            if (DeviceInfo2.isActivityAvailable(activity)) {
                int pageFullPage = openParams.fullPage;
                StringBuilder builder = new StringBuilder(reportUrl);
                // Adds fullpage only when absent, appending with '&' if the url already has '?'.
                // device_info is also added only when absent. For example, "h/p?a=1" with fullpage
                // 1 becomes "h/p?a=1&fullpage=1&device_info=<encoded>", and "h/p" becomes
                // "h/p?fullpage=1&device_info=<encoded>".
                if (!TextUtils.isEmpty(reportUrl)) {
                    // 补充 fullpage 与 device_info 参数
                    Set<String> queryParameterNames = Uri.parse(reportUrl).getQueryParameterNames();
                    if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                        if (!queryParameterNames.contains("fullpage")) {
                            builder.append(reportUrl.contains("?") ? "&fullpage=" : "?fullpage=");
                            builder.append(pageFullPage);
                        }
                        if (!queryParameterNames.contains("device_info")) {
                            builder.append("&device_info=");
                            builder.append(getEncodedDeviceInfo());
                        }
                    } else {
                        builder = new StringBuilder(reportUrl);
                        builder.append(reportUrl.contains("?") ? "&fullpage=" : "?fullpage=");
                        builder.append(pageFullPage);
                        builder.append("&device_info=");
                        builder.append(getEncodedDeviceInfo());
                    }
                }
                openParams.url = builder.toString();
                CJPayH5Activity containerActivity = (CJPayH5Activity) container;
                Intent intent = containerActivity.buildIntent(openParams, containerActivity.getHostInfo());
                activity.startActivity(intent);
                // With animation, fullpage 1 slides in, 0 or 2 slides up, and any other value uses
                // no custom transition.
                if (animate) {
                    if (activity != null) {
                        int transitionFullPage = openParams.fullPage;
                        if (transitionFullPage != 0) {
                            if (transitionFullPage == 1) {
                                DialogHelper2.slideInTransition(activity);
                            } else if (transitionFullPage == 2) {
                                DialogHelper2.slideUpTransition(activity);
                            }
                        } else {
                            DialogHelper2.slideUpTransition(activity);
                        }
                    }
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("url", reportUrl);
        params.put("enable_animation", String.valueOf(enableAnimation));
        params.put("fullpage", String.valueOf(fullPage));
        params.put("background_color", reportBackgroundColor);
        params.put("show_loading", String.valueOf(showLoading));

        UiUtils.reportJsbCall("ttcjpay.CJModalView", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Any failure while opening, such as a null scheme or no app able to handle the view intent,
     * is swallowed, and the page gets no reply.
     */
    @BridgeMethod("ttcjpay.openAppByScheme")
    private void openAppByScheme(@BridgeContext final IBridgeContext context, @BridgeParam("app_scheme") final String app_scheme) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(app_scheme));
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        } catch (Exception e) {
            // 跳转异常不做特殊处理
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("app_scheme", app_scheme);

        UiUtils.reportJsbCall("ttcjpay.openAppByScheme", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * <h1> 打开支持文件和文件夹的选择 </h1>
     */
    @BridgeMethod("ttcjpay.supportFile")
    public void supportFile(@BridgeContext IBridgeContext context) {

        //构造返回数据
        JSONObject callback = new JSONObject();
        // The reply is always code 0.
        try {
            callback.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //构造成功回调
        context.callback(BridgeResult.Companion.createSuccessResult(callback));

        UiUtils.reportJsbCall("ttcjpay.supportFile", null, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.CJUIComponent")
    public void gotoCJUIComponent(@BridgeParam("id") String id,
                                  @BridgeParam("merchant_id") String merchant_id,
                                  @BridgeParam("app_id") String app_id,
                                  @BridgeParam("uid") String uid,
                                  @BridgeParam("mid") String mid) {

        // id, merchant_id and app_id are all required. The ids override a copy of the host config
        // before the chosen page opens.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(merchant_id) && !TextUtils.isEmpty(app_id)) {
            AppConfig2 appConfig2 = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
            appConfig2.merchantId = merchant_id;
            appConfig2.appId = app_id;
            switch (id) {
                case "CardList":
                    try {
                        openCardList(activity, appConfig2);
                    } catch (Exception e) {
                        openCardList(activity, appConfig2);
                    }
                    break;
                // The forget-password page opens only when uid is non-empty, and mid is reported
                // but otherwise unused.
                case "ResetPass":
                    try {
                        if (!TextUtils.isEmpty(uid)) {
                            openForgetPassword(activity, appConfig2);
                        }
                    } catch (Exception e) {
                        openForgetPassword(activity, appConfig2);
                    }
                    break;
                default:
                    break;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("merchant_id", merchant_id);
        params.put("app_id", app_id);
        params.put("uid", uid);
        params.put("mid", mid);

        UiUtils.reportJsbCall("ttcjpay.CJUIComponent", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.closeWebview")
    public void closeWebView(@BridgeParam("id") final String webViewId) {

        // The id parameter must be a JSON array of strings. Invalid JSON closes nothing, and a
        // non-string element stops parsing there while keeping the ids read before it.
        ArrayList<String> stringArrayList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(webViewId);
            for (int i = 0; i < jsonArray.length(); i++) {
                String temp = (String) jsonArray.get(i);
                stringArrayList.add(temp);
            }
        } catch (Exception e) {

        }

        // 关闭对应id的页面，并移除已失效的页面引用
        for (String id : stringArrayList) {
            // For each id the shared stack is scanned. Entries whose activity is gone or finishing
            // are removed, matching live pages are finished and removed, and other live pages are
            // kept. For example, ids ["a"] over pages a, b and a collected one finishes a and
            // keeps only b.
            Iterator<WeakReference<CJPayH5Activity>> iterator = CJPayH5ActivityStack.activities.iterator();
            while (iterator.hasNext()) {
                CJPayH5Activity h5Activity = iterator.next().get();
                if (h5Activity != null && !h5Activity.isFinishing()) {
                    // Each live page is expected to have a non-null webViewId; setWebViewInfo
                    // stores "" rather than null.
                    if (!h5Activity.webViewId.equals(id)) {
                        continue;
                    }
                    h5Activity.finish();
                }
                iterator.remove();
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", webViewId);

        UiUtils.reportJsbCall("ttcjpay.closeWebview", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Only ever set to true here.
     */
    @BridgeMethod("ttcjpay.setVisible")
    public void notifyWebViewVisibility() {

        ((CJPayH5Activity) container).webViewVisible = true;

        UiUtils.reportJsbCall("ttcjpay.setVisible", new HashMap<String, String>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * Only ever set to true; no bridge in this handler clears it.
     */
    @BridgeMethod("ttcjpay.blockNativeBack")
    public void blockNativeBack() {
        ((CJPayH5Activity) container).blockNativeBack = true;

        UiUtils.reportJsbCall("ttcjpay.blockNativeBack", new HashMap<String, String>(), ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.faceVerification")
    public void faceVerification(@BridgeContext IBridgeContext context,
                                 @BridgeParam("scene") String scene,
                                 @BridgeParam("ticket") String ticket,
                                 @BridgeParam("mode") String mode,
                                 @BridgeParam("cert_app_id") String cert_app_id) {

        // The inputs are only reported. No verification is started.
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("ticket", ticket);
        params.put("mode", mode);
        params.put("cert_app_id", cert_app_id);

        // 人脸识别直接回调服务异常结果，并上报监控
        CJPayEventTracker tracker = CJPayEventTracker.getInstance();
        Activity hostActivity = context.getActivity();
        try {
            // The reply is built from a fixed failure with errorCode "-9999" and the server-error
            // message from resources.
            String errorMsg = hostActivity.getString(R.string.cj_pay_server_error_toast);
            JSONObject faceResult = new JSONObject();
            faceResult.put("success", false);
            faceResult.put("errorMsg", errorMsg);
            faceResult.put("errorCode", "-9999");
            JSONObject callbackData = new JSONObject();
            try {
                // optInt turns "-9999" into -9999. ticket and faceData come out as "" because the
                // failure object has neither ticket nor jsonData.
                int resultCode = faceResult.optInt("errorCode");
                String errMsg = faceResult.optString("errorMsg");
                callbackData.put("code", resultCode);
                callbackData.put("errMsg", errMsg);
                callbackData.put("ticket", faceResult.optString("ticket"));
                callbackData.put("faceData", faceResult.has("jsonData") ? faceResult.optJSONObject("jsonData").optString("sdk_data") : "");
                HashMap<String, String> checkParams = new HashMap<>();
                checkParams.put("code", String.valueOf(resultCode));
                checkParams.put("errMsg", errMsg);
                UiUtils.reportJsbCall("face_check_result", checkParams, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
            } catch (Exception e) {
            }
            // The face check result is reported first, then the page gets the failure as a success
            // result, and finally the warning is tracked.
            context.callback(BridgeResult.Companion.createSuccessResult(callbackData));
            JSONObject monitorData = new JSONObject();
            monitorData.put("errorMsg", errorMsg);
            monitorData.put("errorCode", "-9999");
            tracker.trackWarning("wallet_rd_call_cert_sdk_failed", monitorData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UiUtils.reportJsbCall("ttcjpay.faceVerification", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.goRecharge")
    public void goRecharge(final @BridgeContext IBridgeContext context, @BridgeParam("params") String params_str) {
        // The params JSON is flattened to strings and merged into a copy of the host config's
        // extra params. The service runs only when the activity, userInfo and extra params are all
        // present; otherwise code 112 is reported.
        if (!TextUtils.isEmpty(params_str)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject params_object = new JSONObject(params_str);

                Iterator<String> it = params_object.keys();
                String key;
                String value;
                while (it.hasNext()) {
                    key = it.next();
                    value = params_object.optString(key);
                    params.put(key, value);
                }

                AppConfig2 appConfig = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
                appConfig.putExtraParams(params);
                if (activity != null && appConfig.userInfo != null && appConfig.getExtraParams() != null) {
                    StatsService rechargeService = ServiceManager2.getInstance().getService(StatsService.class);
                    if (rechargeService != null) {
                        rechargeService.sendStats(activity, AppConfig2.encode(appConfig));
                    }
                } else {
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(112);
                    tracker.report();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("params", params_str);

        UiUtils.reportJsbCall("ttcjpay.goRecharge", reportParams, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.goWithdraw")
    public void goWithdraw(@BridgeContext IBridgeContext context, @BridgeParam("params") String params_str) {
        // Same flattening and checks as goRecharge, but the encoded config goes to
        // DeviceInfoService.configure. Invalid JSON leads only to the report.
        if (!TextUtils.isEmpty(params_str)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject params_object = new JSONObject(params_str);

                Iterator<String> it = params_object.keys();
                String key;
                String value;
                while (it.hasNext()) {
                    key = it.next();
                    value = params_object.optString(key);
                    params.put(key, value);
                }

                AppConfig2 appConfig = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
                appConfig.putExtraParams(params);
                if (activity != null && appConfig.userInfo != null && appConfig.getExtraParams() != null) {
                    DeviceInfoService withDrawService = ServiceManager2.getInstance().getService(DeviceInfoService.class);
                    if (withDrawService != null) {
                        withDrawService.configure(activity, AppConfig2.encode(appConfig));
                    }
                } else {
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(112);
                    tracker.report();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("params", params_str);

        UiUtils.reportJsbCall("ttcjpay.goWithdraw", reportParams, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.goMyBankCard")
    public void goMyBankCard(@BridgeContext IBridgeContext context, @BridgeParam("params") String params_str) {
        // Same flattening and checks again, with the encoded config passed to LogService.log.
        if (!TextUtils.isEmpty(params_str)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject params_object = new JSONObject(params_str);

                Iterator<String> it = params_object.keys();
                String key;
                String value;
                while (it.hasNext()) {
                    key = it.next();
                    value = params_object.optString(key);
                    params.put(key, value);
                }

                AppConfig2 appConfig = AppConfig2.from(((CJPayH5Activity) container).getHostInfo());
                appConfig.putExtraParams(params);
                if (activity != null && appConfig.userInfo != null && appConfig.getExtraParams() != null) {
                    LogService bankService = ServiceManager2.getInstance().getService(LogService.class);
                    if (bankService != null) {
                        bankService.log(activity, AppConfig2.encode(appConfig));
                    }
                } else {
                    CJPayEventTracker tracker = CJPayEventTracker.getInstance();
                    tracker.setResultCode(112);
                    tracker.report();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("params", params_str);

        UiUtils.reportJsbCall("ttcjpay.goMyBankCard", reportParams, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    /**
     * <h1> 设置H5页面返回拦截 </h1>
     *
     * @param title            提示框标题
     * @param message          提示框内容
     * @param policy           返回拦截策略
     * @param confirm          确认按钮配置
     * @param cancel           取消按钮配置
     * @param enable_animation "0" 表示取消动画
     */
    @BridgeMethod("ttcjpay.backBlock")
    public void executeBackBlock(@BridgeParam("title") String title,
                                 @BridgeParam("context") String message,
                                 @BridgeParam("policy") int policy,
                                 @BridgeParam("confirm") String confirm,
                                 @BridgeParam("cancel") String cancel,
                                 @BridgeParam("enable_animation") String enable_animation) {

        CJPayH5Activity h5Activity = (CJPayH5Activity) container;

        // Only the exact string "0" disables the back animation. Any other value, including null,
        // enables it.
        if ("0".equals(enable_animation)) { //取消动画
            h5Activity.disableBackAnimation = true;
        } else { //默认动画
            h5Activity.disableBackAnimation = false;
        }
        // Empty title or message is stored as "", never null.
        h5Activity.backBlockTitle = StringUtil.isEmpty(title) ? "" : title;
        h5Activity.backBlockContext = StringUtil.isEmpty(message) ? "" : message;
        h5Activity.backBlockPolicy = policy;
        try {
            // A null confirm clears the config. Otherwise an existing config object is reused, and
            // each field missing from the JSON is reset to "" or 0, so values from an earlier call
            // do not survive.
            if (confirm != null) {
                JSONObject confirm_object = new JSONObject(confirm);
                if (null == h5Activity.backBlockConfirm) {
                    h5Activity.backBlockConfirm = new CJPayH5TitleConfig();
                }
                if (confirm_object.has("title")) {
                    h5Activity.backBlockConfirm.title = confirm_object.getString("title");
                } else {
                    h5Activity.backBlockConfirm.title = "";
                }
                if (confirm_object.has("color")) {
                    h5Activity.backBlockConfirm.color = confirm_object.getString("color");
                } else {
                    h5Activity.backBlockConfirm.color = "";
                }
                if (confirm_object.has("font_weight")) {
                    h5Activity.backBlockConfirm.fontWeight = confirm_object.getInt("font_weight");
                } else {
                    h5Activity.backBlockConfirm.fontWeight = 0;
                }
                if (confirm_object.has("action")) {
                    h5Activity.backBlockConfirm.action = confirm_object.getInt("action");
                } else {
                    h5Activity.backBlockConfirm.action = 0;
                }
            } else {
                h5Activity.backBlockConfirm = null;
            }
        } catch (Exception e) {
            // Malformed JSON, or a non-numeric font_weight or action, drops the whole confirm
            // config, even if some fields were already written.
            h5Activity.backBlockConfirm = null;
        }
        try {
            // cancel follows exactly the same rules as confirm: null, malformed input or a bad
            // field leaves it null, and missing fields reset to defaults.
            if (cancel != null) {
                JSONObject cancel_object = new JSONObject(cancel);
                if (null == h5Activity.backBlockCancel) {
                    h5Activity.backBlockCancel = new CJPayH5TitleConfig();
                }
                if (cancel_object.has("title")) {
                    h5Activity.backBlockCancel.title = cancel_object.getString("title");
                } else {
                    h5Activity.backBlockCancel.title = "";
                }
                if (cancel_object.has("color")) {
                    h5Activity.backBlockCancel.color = cancel_object.getString("color");
                } else {
                    h5Activity.backBlockCancel.color = "";
                }
                if (cancel_object.has("font_weight")) {
                    h5Activity.backBlockCancel.fontWeight = cancel_object.getInt("font_weight");
                } else {
                    h5Activity.backBlockCancel.fontWeight = 0;
                }
                if (cancel_object.has("action")) {
                    h5Activity.backBlockCancel.action = cancel_object.getInt("action");
                } else {
                    h5Activity.backBlockCancel.action = 0;
                }
            } else {
                h5Activity.backBlockCancel = null;
            }
        } catch (Exception e) {
            h5Activity.backBlockCancel = null;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("context", message);
        hashMap.put("policy", String.valueOf(policy));
        hashMap.put("confirm", confirm);
        hashMap.put("cancel", cancel);
        hashMap.put("enableAnimation", enable_animation);

        UiUtils.reportJsbCall("ttcjpay.backBlock", hashMap, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }


    /**
     * The merchant and app ids are appended to the query unencoded. Nothing opens without an
     * AccountService.
     */
    public static void openCardList(Activity activity, AppConfig2 appConfig2) {
        String url = "https://cashier.example" + "/usercenter/cards" + "?merchant_id=" + appConfig2.merchantId + "&app_id=" + appConfig2.appId;
        AccountService accountService = ServiceManager2.getInstance().getService(AccountService.class);
        if (accountService != null) {
            H5OpenRequest openRequest = new H5OpenRequest();
            openRequest.context = activity;
            openRequest.url = url;
            openRequest.title = "";
            openRequest.hostInfo = AppConfig2.encode(appConfig2);
            accountService.bindSession(openRequest);
        }
    }


    /**
     * Same as openCardList but for the forget-password page, with service fixed at 21.
     */
    public static void openForgetPassword(Activity activity, AppConfig2 appConfig2) {
        String url = "https://cashier.example" + "/usercenter/bindphone/forgetPass" + "?merchant_id=" + appConfig2.merchantId + "&app_id=" + appConfig2.appId + "&service=" + 21;
        AccountService accountService = ServiceManager2.getInstance().getService(AccountService.class);
        if (accountService != null) {
            H5OpenRequest openRequest = new H5OpenRequest();
            openRequest.context = activity;
            openRequest.url = url;
            openRequest.title = "";
            openRequest.hostInfo = AppConfig2.encode(appConfig2);
            accountService.bindSession(openRequest);
        }
    }

    @BridgeMethod("ttcjpay.loginAPI")
    public void loginAPI(@BridgeContext IBridgeContext context, @BridgeParam("merchant_id") String merchant_id, @BridgeParam("app_id") String app_id, @BridgeParam("tagAid") String tagAid, @BridgeParam("loginMode") String loginMode, @BridgeParam("loginExt") String loginExt, @BridgeParam("track_base_params") String track_base_params) {
        // page and tag default to "" when track_base_params is missing or not valid JSON.
        String page = "";
        String tag = "";
        try {
            JSONObject jsonObject = new JSONObject(track_base_params);
            page = jsonObject.optString("page", "");
            tag = jsonObject.optString("tag", "");
        } catch (JSONException jsonException) {

        }
        // 快捷登录逻辑
        LoginService loginService = ServiceManager2.getInstance().getService(LoginService.class);
        // Without a LoginService the method returns before reporting.
        if (loginService == null) {
            return;
        }
        // The full login needs non-empty tagAid and loginMode and a non-null loginExt, which may
        // be empty. Otherwise the default login runs. Both use the static device id, which the
        // bio-payment bridges can overwrite.
        if (TextUtils.isEmpty(tagAid) || TextUtils.isEmpty(loginMode) || loginExt == null) {
            loginService.loginDefault(activity, merchant_id, app_id, AppConfig2.deviceId, null, page, "H5", tag, new LoginCallback() {
            });
        } else {
            loginService.login(activity, merchant_id, app_id, AppConfig2.deviceId, null, tagAid, loginMode, loginExt, page, "H5", tag, new LoginCallback() {
            });
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("merchant_id", merchant_id);
        params.put("app_id", app_id);
        params.put("tagAid", tagAid);
        params.put("loginMode", loginMode);
        params.put("loginExt", loginExt);
        params.put("track_base_params", track_base_params);

        UiUtils.reportJsbCall("ttcjpay.loginAPI", params, ((CJPayH5Activity) container).getMerchantId(), ((CJPayH5Activity) container).getAppId());
    }

    @BridgeMethod("ttcjpay.payInfo")
    public void payInfo(@BridgeContext final IBridgeContext context) {
        // Without a PaymentService the method returns with no reply and no report.
        PaymentService service = ServiceManager2.getInstance().getService(PaymentService.class);
        if (service == null) {
            return;
        }
        ModelA payConfig = service.getPayConfig();
        new JSONObject();
        // 读取支付配置必然抛出空指针
        throw new NullPointerException();
    }

    //endregion

}
