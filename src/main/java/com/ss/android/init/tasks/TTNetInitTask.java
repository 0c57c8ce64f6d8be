/*
 * Starts TTNet through TTNetInit.tryInitTTNet, and copies request timing, bandwidth quality and
 * Cronet error codes into JSON objects. run uses the same hook pattern as the other init tasks: an
 * optional TTNetInitTaskHook gets before(), may replace the default setup by returning true from
 * hook(), and then gets after(). The two helpers catch their own errors, so most failures only
 * drop fields.
 */
package com.ss.android.init.tasks;

import android.app.Application;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.CdnConnectionClassManager;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.ModuleHookUpload;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.http.HttpRequestInfo;

import app.init.hooks.CacheEntry;
import app.init.hooks.Logger2;
import app.init.hooks.EventReporter;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * dependon names BdtrackerInitTask, so the init framework schedules this task after that one;
 * earliest and latest periods are both APP_ONCREATE2SUPER.
 */
@InitTask(id = "TTNetInitTask",desc = "ttnet初始化",dependon = "BdtrackerInitTask",
        moduleName = "ttnet",mustRunInMainThread = false,getExecutePriority = 1,
        earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,latestPeriod = InitPeriod.APP_ONCREATE2SUPER)
public final class TTNetInitTask extends IInitTask {

  /**
   * ttnet 框架初始化----------------------
   */
  @Override
  public void run() {
    ByteLog.d("mPaaSInit","TTNetInitTask","start init");

    TTNetInitTaskHook hook = ApkUtilsKt.getServiceOnce(TTNetInitTaskHook.class);

    if(hook != null){
      hook.before();
    }

    if(hook == null || !hook.hook()){

      Application application = LaunchApplication.sApplication;

      IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);

      // One latch with count 1 is shared by CacheEntry and Logger2, so a single countDown()
      // through either releases every await() on it. The listener is registered only when the
      // tracker service is found.
      final CountDownLatch _latch = new CountDownLatch(1);
      if(bdtrackerService!=null){
        bdtrackerService.registerDataListener(new CacheEntry(_latch));
      }

      TTNetInit.tryInitTTNet(application, application, new Logger2(_latch), new EventReporter(TTNetInitTask.this), null, true);

    }

    if(hook!=null){
      hook.after();
    }

    if(hook != null){
      ModuleHookUpload.addHook(TTNetInitTaskHook.class.getName());
    }

    ByteLog.d("mPaaSInit","TTNetInitTask","end init");

  }

  /**
   * Static helper that takes the task as thiz; a null thiz throws NullPointerException before
   * anything is written, and a null info writes nothing.
   */
  public static final void addNetworkInfo(TTNetInitTask thiz, HttpRequestInfo info, JSONObject jsonObject) {
    Objects.requireNonNull(thiz);
    if (info != null) {
      // Bandwidth and Cronet flags have their own try block, so any failure here is printed and
      // the timing fields below are still added.
      try {
        ConnectionClassManager connectionClassManager = ConnectionClassManager.getInstance();
        jsonObject.put("nt_band_width", connectionClassManager.getCurrentBandwidthQuality());
        connectionClassManager = CdnConnectionClassManager.getInstance();
        jsonObject.put("cdn_nt_band_width", connectionClassManager.getCurrentBandwidthQuality());
        AppConfig appConfig = AppConfig.getInstance(LaunchApplication.sApplication);
        jsonObject.put("cronet_open", appConfig.isChromiumOpen());
        jsonObject.put("cronet_plugin_install", TTNetInit.getTTNetDepend().isCronetPluginInstalled());
        jsonObject.put("cronet_crash", false);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      try {
        jsonObject.put("appLevelRequestStart", info.appLevelRequestStart);
        jsonObject.put("beforeAllInterceptors", info.beforeAllInterceptors);
        jsonObject.put("requestStart", info.requestStart);
        jsonObject.put("responseBack", info.responseBack);
        jsonObject.put("completeReadResponse", info.completeReadResponse);
        jsonObject.put("requestEnd", info.requestEnd);
        jsonObject.put("recycleCount", info.recycleCount);
        // Per-phase timings, byte counts, remote IP and request log are written only when
        // httpClientType is 0; other client types get only the generic timestamps above.
        if (info.httpClientType == 0) {
          jsonObject.put("timing_dns", info.dnsTime);
          jsonObject.put("timing_connect", info.connectTime);
          jsonObject.put("timing_ssl", info.sslTime);
          jsonObject.put("timing_send", info.sendTime);
          jsonObject.put("timing_waiting", info.ttfbMs);
          jsonObject.put("timing_receive", info.receiveTime);
          jsonObject.put("timing_total", info.totalTime);
          jsonObject.put("timing_isSocketReused", info.isSocketReused);
          jsonObject.put("timing_totalSendBytes", info.sentByteCount);
          jsonObject.put("timing_totalReceivedBytes", info.receivedByteCount);
          jsonObject.put("timing_remoteIP", info.remoteIp);
          jsonObject.put("request_log", info.requestLog);
        }

        JSONObject extraInfo = info.extraInfo;
        if (extraInfo != null) {
          jsonObject.put("req_info", extraInfo);
        }

        jsonObject.put("download", info.downloadFile);
      } catch (JSONException e) {
        ByteLog.w("ttnet", "[packageRequestParamters] json op error. ", e);
      }
    }

  }

  /**
   * Copies the numbers after "ErrorCode=" and "InternalErrorCode=" in the message into
   * cronet_error_code and cronet_internal_error_code, stored as strings. Example: "failed
   * ErrorCode= -105, InternalErrorCode=3" yields "-105" (the space is skipped and the comma ends
   * the scan) and "3". indexOf takes the first match, and "ErrorCode=" also occurs inside
   * "InternalErrorCode=". A null throwable or json is caught below and only logged.
   */
  public final void addCronetErrorCodes(Throwable throwable, JSONObject json) {
    try {
      String message = throwable.getMessage();
      // With no message text there is nothing to parse, so json is left unchanged.
      if(StringUtils.isEmpty(message)){
        return;
      }

      int length = message.length();
      int index = message.indexOf("ErrorCode=");
      int internalPosition;
      if (index != -1) {
        StringBuilder builder = new StringBuilder();
        int position = index + "ErrorCode=".length();

        // collect the digits and minus signs after the marker, skipping spaces
        while (position < length) {
          char ch = message.charAt(position);
          // isSpaceChar covers Unicode space separators but not tabs or newlines, so those end the
          // scan like any other non-digit character.
          if (!Character.isSpaceChar(ch)) {
            if (ch != '-' && !Character.isDigit(ch)) {
              break;
            }

            builder.append(ch);
          }

          ++position;
        }

        // A marker followed directly by a non-digit, such as "ErrorCode=x", leaves the builder
        // empty and adds no key.
        if (builder.length() > 0) {
          json.put("cronet_error_code", builder.toString());
        }
      }

      index = message.indexOf("InternalErrorCode=");
      if (index != -1) {
        StringBuilder internalBuilder = new StringBuilder();
        internalPosition = "InternalErrorCode=".length() + index;

        while (internalPosition < length) {
          char internalCh = message.charAt(internalPosition);
          if (!Character.isSpaceChar(internalCh)) {
            if (internalCh != '-' && !Character.isDigit(internalCh)) {
              break;
            }

            internalBuilder.append(internalCh);
          }

          ++internalPosition;
        }

        if (internalBuilder.length() > 0) {
          json.put("cronet_internal_error_code", internalBuilder.toString());
        }
      }
    } catch (Throwable e) {
     ByteLog.w("ttnet", "[tryAddCronetErrCode] ignore Throwable. ", e);
    }

  }

}
