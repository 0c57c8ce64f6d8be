// Stand-in for the SDK monitor: one SDK's monitor, which logs the samples it would upload.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

public class SDKMonitor {
    private final String aid;
    private final IGetCommonParams commonParams;

    public interface IGetCommonParams {
        String getSessionId();
    }

    SDKMonitor(String aid, IGetCommonParams commonParams) {
        this.aid = aid;
        this.commonParams = commonParams;
    }

    public void monitorStatusAndDuration(String serviceName, int status, JSONObject metric, JSONObject category) {
        Log.d("SDKMonitor", aid + " " + serviceName + " status " + status + " session "
                + (commonParams != null ? commonParams.getSessionId() : null) + " " + metric + " " + category);
    }
}
