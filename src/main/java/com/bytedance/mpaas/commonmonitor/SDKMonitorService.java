/*
 * Sets up an SDK monitor for one aid and reports status and duration through that aid's instance.
 * init applies the optional config and report URL lists, then calls SDKMonitorUtils.init with
 * SessionIdCommonParams, which lets the monitor read the session id from the tracker service.
 */
package com.bytedance.mpaas.commonmonitor;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.mpaas.monitor.ISDKMonitorService;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class SDKMonitorService implements ISDKMonitorService {

    @Override
    public void init(@NotNull Context context, @NotNull String aid, @NotNull JSONObject header, @Nullable List<String> configUrl, @Nullable List<String> reportUrl) {
        // A null list skips its setter; both setters run before SDKMonitorUtils.init for the same
        // aid.
        if (configUrl != null) {
            SDKMonitorUtils.setConfigUrl(aid, configUrl);
        }

        if(reportUrl != null){
            SDKMonitorUtils.setDefaultReportUrl(aid, reportUrl);
        }

        SDKMonitorUtils.init(context,aid,header,SessionIdCommonParams.INSTANCE);
    }

    @Override
    public void monitorStatusAndDuration(@NotNull String aid, @NotNull String serviceName, int status, @Nullable JSONObject metric, @Nullable JSONObject category) {
        // When getInstance returns null for this aid, the report is dropped without an error.
        SDKMonitor instance = SDKMonitorUtils.getInstance(aid);

        if (instance != null) {
            instance.monitorStatusAndDuration(serviceName,status,metric,category);
        }
    }
}
