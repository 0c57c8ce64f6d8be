/*
 * Network monitor hook that turns finished requests into IMonitorService records: an SLA entry for
 * successes, and an API-error entry plus an SLA entry for failures. Both paths look up the service
 * on each call and do nothing when it is absent. They build a JSON extras object from the retry
 * marker or exception details, CDN and downgrade counters from the request context, and network
 * info added through TTNetInitTask. They then report with the network type read at report time.
 * Any Throwable inside the try is logged under the ttnet tag and swallowed, so monitoring failures
 * do not reach the network caller.
 */
package app.init.hooks;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.IMonitorService;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.HttpClient;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.TtnetUtil;
import com.ss.android.init.tasks.TTNetInitTask;

import org.json.JSONObject;

import app.net.HttpErrors;

public final class EventReporter implements NetworkParams.MonitorProcessHook {
    /**
     * Used to append network info and Cronet error codes to each payload.
     */
    public final TTNetInitTask initTask;

    public EventReporter(TTNetInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void monitorApiOk(long start, long end, String url, String host, BaseHttpRequestInfo response) {
        // The cast runs before the try, so a response of another type throws ClassCastException to
        // the caller instead of being logged.
        HttpRequestInfo requestInfo = (HttpRequestInfo)response;
        IMonitorService service = ServiceManager.getService(IMonitorService.class);
        if (service != null) {
            try {
                // Slot 0 carries the reported remote IP. Here it starts null, so whenever
                // requestInfo is non-null it is always filled from remoteIp.
                String[] array = new String[1];
                JSONObject jsonObject = new JSONObject();
                if (url != null) {
                    // Marks retried config requests; a null url skips the check.
                    if (url.contains("&config_retry=b")) {
                        jsonObject.put("log_config_retry", 1);
                    }
                }
                if (StringUtils.isEmpty(array[0]) && requestInfo != null) {
                    array[0] = requestInfo.remoteIp;
                    BaseRequestContext requestContext = requestInfo.reqContext;
                    if (requestContext != null) {
                        // Only positive counters are written, so a zero cdn_request_num or
                        // https_to_http leaves the key out entirely.
                        if (((RequestContext)requestInfo.reqContext).cdn_request_num > 0) {
                            jsonObject.put("index", ((RequestContext)requestInfo.reqContext).cdn_request_num);
                        }
                        if (((RequestContext)requestInfo.reqContext).https_to_http > 0) {
                            jsonObject.put("httpIndex", ((RequestContext)requestInfo.reqContext).https_to_http);
                        }
                    }
                }
                TTNetInitTask.addNetworkInfo(this.initTask, requestInfo, jsonObject);
                int networkType = NetworkUtils.getNetworkType(LaunchApplication.sApplication).getValue();
                // Download requests are reported only when the downloadFileSuccess switch is on;
                // all other requests always are. The status is fixed at 200.
                if (requestInfo != null && requestInfo.downloadFile) {
                    if (service.getLogTypeSwitch("downloadFileSuccess")) {
                        service.monitorSLA(start, end, url, array[0], host, 200, networkType, jsonObject);
                    }
                } else {
                    service.monitorSLA(start, end, url, array[0], host, 200, networkType, jsonObject);
                }
            } catch (Throwable t) {
                ByteLog.e("ttnet", t);
            }
        }
    }

    @Override
    public void monitorApiError(long start, long end, String url, String host, BaseHttpRequestInfo response, Throwable tr) {
        HttpRequestInfo requestInfo = (HttpRequestInfo)response;
        IMonitorService service = ServiceManager.getService(IMonitorService.class);
        if (service != null) {
            try {
                String[] array = new String[1];
                // getStatusCode also receives the array, and requestInfo.remoteIp is used below
                // only if slot 0 is still empty afterwards.
                int statusCode = HttpErrors.getStatusCode(tr, array);
                JSONObject jsonObject = new JSONObject();
                if (!StringUtils.isEmpty(tr.getClass().getName())) {
                    jsonObject.put("ex_name", tr.getClass().getName());
                    // Stack trace and Cronet init message are added when the code is 1 and
                    // ex_message_open is on, or whenever debug_ex_message_open is on. Example: 404
                    // with only ex_message_open on adds neither.
                    if ((statusCode == 1 && service.getLogTypeSwitch("ex_message_open")) || service.getLogTypeSwitch("debug_ex_message_open")) {
                        String stackTrace = TtnetUtil.outputThrowableStackTrace(tr);
                        if (!StringUtils.isEmpty(stackTrace)) {
                            jsonObject.put("ex_message", stackTrace);
                        }
                        // The variable is reused for the client-wide Cronet init error, which is
                        // independent of this request.
                        stackTrace = HttpClient.getCronetExceptionMessage();
                        if (!StringUtils.isEmpty(stackTrace)) {
                            jsonObject.put("cronet_init_ex_message", stackTrace);
                        }
                    }
                }
                this.initTask.addCronetErrorCodes(tr, jsonObject);
                if (StringUtils.isEmpty(array[0]) && requestInfo != null) {
                    array[0] = requestInfo.remoteIp;
                    BaseRequestContext requestContext = requestInfo.reqContext;
                    if (requestContext != null) {
                        if (((RequestContext)requestInfo.reqContext).cdn_request_num > 0) {
                            jsonObject.put("index", ((RequestContext)requestInfo.reqContext).cdn_request_num);
                        }
                        if (((RequestContext)requestInfo.reqContext).https_to_http > 0) {
                            jsonObject.put("httpIndex", ((RequestContext)requestInfo.reqContext).https_to_http);
                        }
                    }
                }
                TTNetInitTask.addNetworkInfo(this.initTask, requestInfo, jsonObject);
                int networkType = NetworkUtils.getNetworkType(LaunchApplication.sApplication).getValue();
                // Logs only outside 200–399 and only in debug builds: 500 or 0 is logged, 302 is
                // not.
                if (statusCode >= 400 || statusCode < 200) {
                    if (ApkUtilsKt.isDebug(LaunchApplication.sApplication)) {
                        ByteLog.d("AppConfig", "status = " + statusCode + " tr = " + tr.getMessage());
                    }
                }
                // Failed downloads gate each record on its own switch, and the SLA record here
                // still uses the downloadFileSuccess switch.
                if (requestInfo != null && requestInfo.downloadFile) {
                    if (service.getLogTypeSwitch("downloadFileError")) {
                        service.monitorApiError(start, end, url, array[0], host, statusCode, networkType, jsonObject);
                    }
                    if (service.getLogTypeSwitch("downloadFileSuccess")) {
                        service.monitorSLA(start, end, url, array[0], host, statusCode, networkType, jsonObject);
                    }
                } else {
                    // Non-download failures always produce both an error record and an SLA record
                    // carrying the same status code.
                    service.monitorApiError(start, end, url, array[0], host, statusCode, networkType, jsonObject);
                    service.monitorSLA(start, end, url, array[0], host, statusCode, networkType, jsonObject);
                }
            } catch (Throwable t) {
                ByteLog.e("ttnet", t);
            }
        }
    }
}
