/*
 * Hooks into the TTNet start-up task to prepare the app's networking before and after the library
 * initialises. before() keeps a flag file in the files directory in step with BOE test mode.
 * after() wires in Cronet dependencies and starts TTNet through init(). It also pre-initialises
 * the Cronet kernel and registers request interceptors that add headers, common parameters and
 * timeouts. init() supplies TTNet with callbacks that attach app-log common parameters to URLs and
 * report request successes and failures, with timing and Cronet details, to the monitor service.
 * Everything reads the shared LaunchApplication.sApplication, so it must be set before either hook
 * runs.
 */
package com.bytedance.mpaas.ttnet;

import android.app.Application;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.CdnConnectionClassManager;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerDataListener;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.IMonitorService;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.HttpClient;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ttnet.utils.TtnetUtil;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.ss.android.init.tasks.TTNetInitTaskHook;

import app.network.interceptor.TimeoutInterceptor;
import app.network.util.LocaleUtils;
import app.assistant.browser.web.agent.UserAgentHolder;
import app.bootstrap.ProcessManager;
import app.bootstrap.TestModeManager;
import app.net.HttpErrors;
import app.common.result.TokenHeaderInterceptor;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@StabilityInferred(parameters = 0)
public final class TTNetInitTaskHooker implements TTNetInitTaskHook {
    public static final int $stable = 0;
    private static final String TAG = "TTNetInitTaskHooker";
    public static final Companion Companion = new Companion();

    /**
     * Hosts whose URLs are passed through addCommonParams unchanged; matching is an exact,
     * case-sensitive comparison against URL.getHost(), so a subdomain or a different case does not
     * match.
     */
    private static final ArrayList<String> excludeAddCommonHosts = new ArrayList<>(Arrays.asList("us-api.passport.example", "user-openapi-test.example"));

    @Override
    public boolean hook() {
        return true;
    }

    /**
     * Runs before TTNet starts, so the flag file already reflects the current mode when the
     * library initialises. Any IO error from creating or deleting the file is rethrown unchecked
     * through sneakyThrow instead of being swallowed.
     */
    @Override
    public void before() {
        try {

            String filePath = LaunchApplication.sApplication.getFilesDir().getAbsolutePath();

            if(filePath != null && !TextUtils.isEmpty(filePath)) {

                File boeFlagFile = new File(filePath + "/ttnet_boe.flag");
                boeFlagFile.exists();
                TestModeManager.isBoeMode();

                // The flag file is kept only while BOE mode is on
                if(TestModeManager.isBoeMode()) {
                    if (!boeFlagFile.exists()) {
                        boeFlagFile.createNewFile();
                    }
                } else if(boeFlagFile.exists()) {
                    boeFlagFile.delete();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The order matters: the Cronet dependency adapter is injected and TTNet is initialised before
     * the kernel is pre-initialised and interceptors are registered. A kernel pre-init failure is
     * only logged, so start-up continues on whatever client TTNet falls back to.
     */
    @Override
    public void after() {

        new CronetDependencyAdapter().inject();

        init();

        try {
            TTNetInit.preInitCronetKernel();
        } catch (Exception e) {
            Logger.w(TAG, "after: " + e.getMessage());
        }

        // Adds user agent, test environment and locale headers to every request
        Interceptor injectHeaderInterceptor = (chain) -> {

            // A null chain makes the interceptor return null without proceeding; otherwise the
            // original headers are copied first, so the added headers are appended after them
            // rather than replacing them.
            Request currentRequest = chain == null ? null : chain.request();

            List<Header> headers = new ArrayList<Header>();

            if (currentRequest != null && currentRequest.getHeaders() != null) {
                headers.addAll(currentRequest.getHeaders());
            }

            headers.add(new Header("User-Agent", UserAgentHolder.userAgent));

            // In BOE or pre-release mode, x-tt-env is "prod" only when the run mode env is empty;
            // otherwise the check below adds the env value as the single x-tt-env header.
            if(TestModeManager.isBoeMode()) {
                if (TestModeManager.getRunModeEnv().length() == 0) headers.add(new Header("x-tt-env", "prod"));
                headers.add(new Header("x-use-boe", "1"));
            } else if(TestModeManager.isPreReleaseMode()) {
                headers.add(new Header("x-use-ppe", "1"));
                if (TestModeManager.getRunModeEnv().length() == 0) headers.add(new Header("x-tt-env", "prod"));
            }

            if((TestModeManager.isBoeMode() || TestModeManager.isPreReleaseMode()) && TestModeManager.getRunModeEnv().length() != 0) {
                headers.add(new Header("x-tt-env", TestModeManager.getRunModeEnv()));
            }

            String localeHeaderValue = LocaleUtils.getLanguageTag();
            String languageHeaderValue = LocaleUtils.getLanguageAndScript();
            // Region comes from the app's current locale and falls back to the device default when
            // that country is empty; for example, a current locale with no country on a device set
            // to en-US sends region "US".
            String locale = LocaleUtils.getCurrentLocale().getCountry();
            if (TextUtils.isEmpty(locale)) {
                locale = Locale.getDefault().getCountry();
            }

            Logger.d(TAG, "after.region1:" + locale);

            headers.add(new Header("locale", localeHeaderValue));
            headers.add(new Header("language", languageHeaderValue));
            headers.add(new Header("region", locale));


            if (chain != null) {
                Request newRequest = null;
                if (currentRequest != null) {
                    Request.Builder builder = currentRequest.newBuilder();
                    if (builder != null) {
                        Request.Builder headersBuilder = builder.headers(headers);
                        if (headersBuilder != null) {
                            newRequest = headersBuilder.build();
                        }
                    }
                }
                // The new request carries the full merged header list built above.
                return chain.proceed(newRequest);
            } else {
                return null;
            }
        };
        // Interceptors are registered in this order: header injection, then CommonInterceptor,
        // then TimeoutInterceptor, with the settings update between the first and second.
        RetrofitUtils.addInterceptor(injectHeaderInterceptor);

        // Settings are only updated from the main process
        Application application = LaunchApplication.sApplication;
        // The main process is detected by its process name equalling the package name; secondary
        // processes with suffixed names skip the settings update.
        if (Objects.equals(ProcessManager.SingletonHolder.instance.getCurrentProcessName(application), application.getPackageName())) {
            SettingsManager.updateSettings(true);
        }


        RetrofitUtils.addInterceptor(new TokenHeaderInterceptor());

        RetrofitUtils.addInterceptor(new TimeoutInterceptor());
    }

    /**
     * Registers TTNet's dependency object and starts it with API and monitor callbacks. The latch
     * links the app-log data listener with onTryInit so that TTNet can wait briefly for a device
     * id before its first request.
     */
    private final void init() {
        Application application = LaunchApplication.sApplication;

        IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);

        // Counted down once, by the first data delivery from the app-log service; later deliveries
        // do nothing more.
        CountDownLatch latch = new CountDownLatch(1);

        // If the service is absent here, nothing ever counts the latch down, so onTryInit always
        // waits the full two seconds in that case.
        if(appLogService != null) {
            appLogService.registerDataListener(new IBdtrackerDataListener() {
                @Override
                public void onReceive(String deviceId, String data) {
                    Logger.d(TAG, "appLog.registerDataListener.onReceive: did = " + deviceId);
                    latch.countDown();
                }
            });
        }


        Logger.d(TAG, "init(), before tryInitTTNet");

        TTNetInit.setTTNetDepend(new TTNetDependent());

        TTNetInit.tryInitTTNet(application,
                application, new NetworkParams.ApiProcessHook<HttpRequestInfo>() {
                    @Override
                    public void onTryInit() {
                        try {
                            Logger.d(TAG, "init(), onTryInit");
                            IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                            // Waits up to two seconds for the device id
                            if (bdtrackerService == null || bdtrackerService.getDeviceId() == null) {
                                // The boolean result of await is ignored, so initialisation
                                // continues after the timeout even when no device id has arrived.
                                latch.await(2, TimeUnit.SECONDS);
                            }
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    }

                    @Override
                    public Map<String, String> getCommonParamsByLevel(int level) {
                        // The service is fetched afresh on each call, unlike addCommonParams,
                        // which uses the instance captured when init() ran.
                        IBdtrackerService appLogService = ServiceManager.getService(IBdtrackerService.class);

                        HashMap<String, String> params = new HashMap<String, String>();

                        if (appLogService != null) {
                            appLogService.putCommonParamsWithLevel(params, true, level);
                        }

                        return params;
                    }

                    @Override
                    public void putCommonParams(Map<String, String> map, boolean isApi) {
                        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                        if(bdtrackerService != null) {
                            bdtrackerService.putCommonParams(map, isApi);
                        }
                    }

                    // Returns the URL unchanged when the captured app-log service is null, when
                    // the host is excluded, or when parsing fails. A malformed URL throws before
                    // any reassignment, so the original string is returned.
                    @Override
                    public String addCommonParams(String url, boolean isApi) {
                        if (appLogService != null) {
                            try {
                                URL urlObj = new URL(url);
                                if (Companion.getExcludeAddCommonHosts().contains(urlObj.getHost())) {
                                    Logger.i("mPaaSInit", "TTNetInitTaskHooker.init: excludeAddCommonHosts -> " + urlObj.getHost());
                                } else {
                                    // Common parameters are appended first; the language parameter
                                    // in the result is then overwritten with the
                                    // language-and-script value. If that second step throws, the
                                    // URL with common parameters but the old language value is
                                    // returned.
                                    String result = appLogService.addCommonParams(url, isApi);
                                    url = result;

                                    String changedLanNotifyUrl = TTNetUtils.changeParamForKey(result, "language",
                                            LocaleUtils.getLanguageAndScript());
                                    url = changedLanNotifyUrl;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return url;
                    }

                    // Adds no verification parameters; the URL passes through untouched.
                    @Override
                    public String addRequestVertifyParams(String url, boolean isApi, Object... extras) {
                        return url;
                    }

                    @Override
                    public void handleApiError(String url, Throwable e, long requestSize, HttpRequestInfo httpRequestInfo) {
                        Logger.e(TAG, "handleApiError", e);
                    }

                    @Override
                    public void handleApiOk(String url, long requestSize, HttpRequestInfo httpRequestInfo) {
                    }
                }, new NetworkParams.MonitorProcessHook<HttpRequestInfo>() {
                    // Builds a JSON report for a failed request and sends it to the monitor
                    // service as an API error, an SLA sample, or both. Any failure while building
                    // or sending is logged and never propagates into TTNet.
                    @Override
                    public void monitorApiError(long startTime, long endTime, String url,
                                                String requestType, HttpRequestInfo info,
                                                Throwable e) {
                        Logger.e(TAG, "monitorApiError" + info, e);

                        IMonitorService monitorService = ServiceManager.getService(IMonitorService.class);

                        if(monitorService != null) {

                            try {
                                String[] remoteIpArr = new String[1];

                                // Resolves a status code from the throwable and may fill
                                // remoteIpArr[0] with the remote IP; the one-element array acts as
                                // an out-parameter.
                                int status = HttpErrors.getStatusCode(e, remoteIpArr);

                                JSONObject jsonObject = new JSONObject();

                                if(!TextUtils.isEmpty(e.getClass().getName())) {
                                    jsonObject.put("ex_name", e.getClass().getName());

                                    // The full stack trace and the Cronet init message are
                                    // attached only when status is 1 and ex_message_open is on, or
                                    // whenever debug_ex_message_open is on, whatever the status.
                                    if ((status == 1 && monitorService.getLogTypeSwitch("ex_message_open")) || monitorService.getLogTypeSwitch("debug_ex_message_open")) {
                                        String message = TtnetUtil.outputThrowableStackTrace(e);
                                        if (!TextUtils.isEmpty(message)) {
                                            jsonObject.put("ex_message", message);
                                        }

                                        String initMessage = HttpClient.getCronetExceptionMessage();

                                        if(!TextUtils.isEmpty(initMessage)) {
                                            jsonObject.put("cronet_init_ex_message", initMessage);
                                        }
                                    }
                                }

                                tryAddCronetErrCode(e, jsonObject);

                                // When getStatusCode found no IP, the IP recorded on the
                                // request info is used instead, and retry counters from the
                                // request context are added only when they are positive.
                                if(TextUtils.isEmpty(remoteIpArr[0]) && info != null) {
                                    remoteIpArr[0] = info.remoteIp;

                                    RequestContext context = (RequestContext) info.reqContext;

                                    if(context != null) {

                                        if (context.cdn_request_num > 0) {
                                            jsonObject.put("index", context.cdn_request_num);
                                        }

                                        if (context.https_to_http > 0) {
                                            jsonObject.put("httpIndex", context.https_to_http);
                                        }
                                    }
                                }

                                packageRequestParamters(info, jsonObject);

                                int networkTypeVal = NetworkUtils.getNetworkType(LaunchApplication.sApplication).getValue();

                                // Any status outside 200..399, for example 0 or 503, is logged in
                                // debug builds only; release builds log nothing here.
                                if (status >= 400 || status < 200) {
                                    Application appObj = LaunchApplication.sApplication;

                                    if (ApkUtilsKt.isDebug(appObj)) {
                                        ByteLog.d("AppConfig", "status = " + status + " tr = " + e.getMessage());

                                    }
                                }
                                // For downloads, the error is reported only if downloadFileError
                                // is on, and the SLA sample only if downloadFileSuccess is on.
                                // Other requests always report both.
                                if (info != null && info.downloadFile) {
                                    if (monitorService.getLogTypeSwitch("downloadFileError")) {
                                        monitorService.monitorApiError(startTime, endTime, url, remoteIpArr[0], requestType, status, networkTypeVal, jsonObject);
                                    }
                                    if (!monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                        return;
                                    }
                                } else {

                                    monitorService.monitorApiError(startTime, endTime, url, remoteIpArr[0], requestType, status, networkTypeVal, jsonObject);
                                }

                                monitorService.monitorSLA(startTime, endTime, url, remoteIpArr[0], requestType, status, networkTypeVal, jsonObject);
                            } catch (Throwable tr) {
                                ByteLog.e("ttnet", tr);
                            }
                        }
                    }

                    // Reports a successful request as an SLA sample with status fixed at 200,
                    // adding retry, context and timing details. Exceptions are logged and
                    // swallowed just as in monitorApiError.
                    @Override
                    public void monitorApiOk(long startTime, long endTime, String url,
                                             String requestType,
                                             HttpRequestInfo info) {
                        IMonitorService monitorService = ServiceManager.getService(IMonitorService.class);

                        if(monitorService != null) {

                            try {

                                // Nothing fills this array before the check below, so the request
                                // info's remote IP is always used whenever info is non-null.
                                String[] remoteIpArr = new String[1];

                                JSONObject jsonObject = new JSONObject();
                                boolean tryCount = false;

                                if(url != null) {
                                    // A URL containing "&config_retry=b", for example
                                    // "...?a=1&config_retry=b", marks the sample with
                                    // log_config_retry = 1.
                                    tryCount = url.contains("&config_retry=b");
                                }

                                if (tryCount) {
                                    jsonObject.put("log_config_retry", 1);
                                }

                                if(TextUtils.isEmpty(remoteIpArr[0]) && info != null) {
                                    remoteIpArr[0] = info.remoteIp;

                                    RequestContext context = (RequestContext) info.reqContext;
                                    if(context != null) {

                                        if (context.cdn_request_num > 0) {
                                            jsonObject.put("index", context.cdn_request_num);
                                        }

                                        if (context.https_to_http > 0) {
                                            jsonObject.put("httpIndex", context.https_to_http);
                                        }
                                    }
                                }

                                packageRequestParamters(info, jsonObject);

                                int networkTypeVal = NetworkUtils.getNetworkType(LaunchApplication.sApplication).getValue();

                                // Successful downloads are sampled only when the
                                // downloadFileSuccess switch is on; other requests are always
                                // sampled.
                                if (info != null && info.downloadFile) {
                                    if (monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                        monitorService.monitorSLA(startTime, endTime, url, remoteIpArr[0], requestType, 200, networkTypeVal, jsonObject);
                                    }
                                } else {
                                    monitorService.monitorSLA(startTime, endTime, url, remoteIpArr[0], requestType, 200, networkTypeVal, jsonObject);
                                }

                            } catch (Throwable tr) {
                                ByteLog.e("ttnet", tr);
                            }
                        }
                    }
                }, null, true);
    }

    /**
     * Adds Cronet switches and per-phase timestamps from the request info to the report, and does
     * nothing if either argument is null. A JSONException stops the remaining puts silently, while
     * fields already added stay in the body.
     */
    private final void packageRequestParamters(HttpRequestInfo httpRequestInfo, JSONObject body) {
        if (httpRequestInfo != null && body != null) {
            tryAddCronetSwitchAndOther(body);

            try {
                body.put("appLevelRequestStart", httpRequestInfo.appLevelRequestStart);
                body.put("beforeAllInterceptors", httpRequestInfo.beforeAllInterceptors);
                body.put("requestStart", httpRequestInfo.requestStart);
                body.put("responseBack", httpRequestInfo.responseBack);
                body.put("completeReadResponse", httpRequestInfo.completeReadResponse);
                body.put("requestEnd", httpRequestInfo.requestEnd);
                body.put("recycleCount", httpRequestInfo.recycleCount);
                // Detailed connection timings are added only for client type 0; other client types
                // get just the phase timestamps, extra info and download flag.
                if (httpRequestInfo.httpClientType == 0) {
                    body.put("timing_dns", httpRequestInfo.dnsTime);
                    body.put("timing_connect", httpRequestInfo.connectTime);
                    body.put("timing_ssl", httpRequestInfo.sslTime);
                    body.put("timing_send", httpRequestInfo.sendTime);
                    body.put("timing_waiting", httpRequestInfo.ttfbMs);
                    body.put("timing_receive", httpRequestInfo.receiveTime);
                    body.put("timing_total", httpRequestInfo.totalTime);
                    body.put("timing_isSocketReused", httpRequestInfo.isSocketReused);
                    body.put("timing_totalSendBytes", httpRequestInfo.sentByteCount);
                    body.put("timing_totalReceivedBytes", httpRequestInfo.receivedByteCount);
                    body.put("timing_remoteIP", httpRequestInfo.remoteIp);
                    body.put("request_log", httpRequestInfo.requestLog);
                }

                if (httpRequestInfo.extraInfo != null) {
                    body.put("req_info", httpRequestInfo.extraInfo);
                }

                body.put("download", httpRequestInfo.downloadFile);
            } catch (JSONException e) {
            }

        }
    }

    /**
     * Adds bandwidth quality for general and CDN traffic, plus whether Cronet is enabled and its
     * plugin installed. cronet_crash is always written as false, and any failure is printed and
     * ignored, leaving whichever fields were put before it.
     */
    private final void tryAddCronetSwitchAndOther(JSONObject body) {

        if (body == null) {
            return;
        } else {
            try {
                body.put("nt_band_width", ConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                body.put("cdn_nt_band_width",
                        CdnConnectionClassManager.getInstance().getCurrentBandwidthQuality());
                AppConfig appConfig = AppConfig.getInstance(LaunchApplication.sApplication);
                body.put("cronet_open", appConfig.isChromiumOpen());
                body.put("cronet_plugin_install", TTNetInit.getTTNetDepend().isCronetPluginInstalled());
                body.put("cronet_crash", false);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

        }
    }

    /**
     * Exposes the shared exclusion list; the getter returns the same mutable ArrayList, so changes
     * made through it affect which hosts addCommonParams skips.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<String> getExcludeAddCommonHosts() {
            return excludeAddCommonHosts;
        }
    }

    /**
     * Pulls numeric codes that follow "ErrorCode=" and "InternalErrorCode=" out of the exception
     * message into the report. An empty message or a null argument adds nothing, and any failure
     * is ignored.
     */
    public final void tryAddCronetErrCode(Throwable e, JSONObject body) {
        Logger.e(TAG, "tryAddCronetErrCode" + body, e);
        if (e != null && body != null) {
            try {
                String message = e.getMessage();
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                StringBuilder errCodeBuilder = new StringBuilder();
                char c;

                int length = message.length();


                // indexOf finds the first occurrence of the text, and parsing starts right after
                // its 10 characters.
                int subIndex = message.indexOf("ErrorCode=");
                if (subIndex != -1) {
                    // Space characters are skipped, while digits and '-' are kept, until any other
                    // character ends the scan. For example, "ErrorCode= -105,
                    // InternalErrorCode=-2" gives "-105", because the comma stops the scan.
                    for (int i = subIndex + 10; i < length; ++i) {
                        c = message.charAt(i);
                        if (!Character.isSpaceChar(c)) {
                            if (c != '-' && !Character.isDigit(c)) {
                                break;
                            }

                            errCodeBuilder.append(c);
                        }
                    }

                    // A marker followed straight away by a non-digit, such as "ErrorCode=abc",
                    // yields an empty builder, so no field is written.
                    if (errCodeBuilder.length() > 0) {
                        body.put("cronet_error_code", errCodeBuilder.toString());
                    }
                }

                subIndex = message.indexOf("InternalErrorCode=");
                if (subIndex != -1) {
                    errCodeBuilder = new StringBuilder();
                    // Same scan as above, skipping the 18-character marker; a fresh builder keeps
                    // the two codes from mixing.
                    for (int i = subIndex + 18; i < length; ++i) {
                        c = message.charAt(i);
                        if (!Character.isSpaceChar(c)) {
                            if (c != '-' && !Character.isDigit(c)) {
                                break;
                            }

                            errCodeBuilder.append(c);
                        }
                    }

                    if (errCodeBuilder.length() > 0) {
                        body.put("cronet_internal_error_code", errCodeBuilder.toString());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java generics are erased, so the unchecked cast to T does nothing at runtime, and the
        // original throwable, even a checked one, propagates as it is. The method never returns
        // normally; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)" so the compiler treats the call as ending the path.
        throw (T) thrown;
    }

}
