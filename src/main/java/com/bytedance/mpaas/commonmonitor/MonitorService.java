/*
 * Forwards log-type switch queries and API error and SLA reports to MonitorUtils; any throwable
 * from the two report calls is logged under the ttnet tag and does not reach the caller.
 */
package com.bytedance.mpaas.commonmonitor;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.mpaas.monitor.IMonitorService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MonitorService implements IMonitorService {

    @Override
    public boolean getLogTypeSwitch(@NotNull String logType) {
        return  MonitorUtils.getLogTypeSwitch(logType);
    }

    @Override
    public void monitorApiError(long time, long duration, @NotNull String serviceName, @NotNull String apiName, @NotNull String fetchType, int code, int extra, JSONObject responseTags) {
        try {
            // The extra argument is not passed on; only code and responseTags go through with the
            // timing and names.
            MonitorUtils.monitorApiError(time, duration, serviceName, apiName, fetchType, code, responseTags);
        } catch (Throwable ex) {
            ByteLog.e("ttnet", "ttnet monitor", ex);
        }
    }

    @Override
    public void monitorSLA(long time, long duration, @NotNull String SLA_ALIAS, @NotNull String key, @NotNull String value, int extra1, int extra2, JSONObject extraParams) {
        try {
            // extra2 is dropped and only extra1 and extraParams are forwarded; catching Throwable
            // also absorbs errors, not just exceptions.
            MonitorUtils.monitorSLA(time, duration, SLA_ALIAS, key, value, extra1, extraParams);
        } catch (Throwable ex2) {
            ByteLog.e("ttnet", "ttnet monitor", ex2);
        }
    }
}
