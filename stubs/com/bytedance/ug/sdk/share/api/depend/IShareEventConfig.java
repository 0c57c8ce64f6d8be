// Stand-in for the ug share SDK: where the SDK sends its logs, events and monitor records.
package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent;

import org.json.JSONObject;

import java.util.List;

public interface IShareEventConfig {
    void onALogEvent(int level, String tag, String msg);

    void onAppLogEvent(String eventName, JSONObject params);

    void onSDKMonitorEvent(String serviceName, ShareMonitorEvent monitorEvent);

    void onSDKMonitorInit(Context context, String host, JSONObject commonParams, List<String> apiList, List<String> taskIdList);
}
