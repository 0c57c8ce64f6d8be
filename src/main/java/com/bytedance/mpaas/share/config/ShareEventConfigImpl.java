/*
 * Routes the share SDK's logging, analytics and monitoring callbacks to services looked up from
 * ServiceManager. onALogEvent maps Android log levels to the ALog service, and onAppLogEvent
 * forwards events to the tracker. onSDKMonitorEvent flattens a ShareMonitorEvent into a
 * status-and-duration report, while onSDKMonitorInit passes its arguments straight to the monitor
 * service's init.
 */
package com.bytedance.mpaas.share.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.monitor.ISDKMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ug.sdk.share.api.depend.IShareEventConfig;
import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEventConfigImpl implements IShareEventConfig {


  @Override
  public void onALogEvent(int level, String tag, String msg) {
    IALogService alogService = ServiceManager.getService(IALogService.class);
    if (alogService == null) {
      return;
    }
    // Only the five levels VERBOSE through ERROR are forwarded; any other level, such as
    // Log.ASSERT, falls through the switch and the message is dropped.
    switch (level) {
      case Log.VERBOSE:
        alogService.logV(tag, msg);
        break;
      case Log.DEBUG:
        alogService.logD(tag, msg);
        break;
      case Log.INFO:
        alogService.logI(tag, msg);
        break;
      case Log.WARN:
        alogService.logW(tag, msg);
        break;
      case Log.ERROR:
        alogService.logE(tag, msg);
        break;
    }

  }

  @Override
  public void onAppLogEvent(String eventName, JSONObject params) {
    ServiceManager.getService(IBdtrackerService.class).onEventV3(eventName, params);
  }

  @Override
  public void onSDKMonitorEvent(String serviceName, ShareMonitorEvent monitorEvent) {
    if (monitorEvent == null) {
      return;
    }
    JSONObject extra = monitorEvent.getLogExtra(); //extra为额外的数据
    // When the event carries no extra data, one is built from its category and metric, each added
    // only if non-null, so the result may end up empty.
    if (extra == null) {
      extra = new JSONObject();
      try {
        if (monitorEvent.getCategory() != null) {
          extra.put("category", monitorEvent.getCategory());
        }
        if (monitorEvent.getMetric() != null) {
          extra.put("metric", monitorEvent.getMetric());
        }
      } catch (JSONException e) {
        //ignore
      }
    }
    // The service name reported comes from the event itself, not from the serviceName argument,
    // and no duration is passed.
    ServiceManager.getService(ISDKMonitorService.class).monitorStatusAndDuration("SHARE_MONITOR_AID", monitorEvent.getServiceName(), monitorEvent.getStatus(), null, extra);

  }

  @Override
  public void onSDKMonitorInit(Context context, String host, JSONObject commonParams, List<String> apiList, List<String> taskIdList) {
    ISDKMonitorService sdkMonitorService = ServiceManager.getService(ISDKMonitorService.class);
    if (sdkMonitorService != null) {
      sdkMonitorService.init(context, host, commonParams, apiList, taskIdList);
    }
  }
}
