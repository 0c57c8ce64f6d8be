// Stand-in for the SDK monitor: one monitor per SDK id, made by init.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> sMonitors = new ConcurrentHashMap<>();

    public static void setConfigUrl(String aid, List<String> urls) {
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
    }

    public static void init(Context context, String aid, JSONObject header, SDKMonitor.IGetCommonParams params) {
        sMonitors.put(aid, new SDKMonitor(aid, params));
    }

    public static void initMonitor(Context context, String aid, JSONObject header, SDKMonitor.IGetCommonParams params) {
        init(context, aid, header, params);
    }

    public static SDKMonitor getInstance(String aid) {
        return sMonitors.get(aid);
    }
}
