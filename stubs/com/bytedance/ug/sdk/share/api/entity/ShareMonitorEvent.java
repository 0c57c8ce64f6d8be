// Stand-in for the ug share SDK: a monitor record the SDK hands to the event config.
package com.bytedance.ug.sdk.share.api.entity;

import org.json.JSONObject;

public class ShareMonitorEvent {
    private final String mServiceName;
    private final int mStatus;
    private final JSONObject mCategory;
    private final JSONObject mMetric;
    private final JSONObject mLogExtra;

    public ShareMonitorEvent(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject logExtra) {
        mServiceName = serviceName;
        mStatus = status;
        mCategory = category;
        mMetric = metric;
        mLogExtra = logExtra;
    }

    public String getServiceName() { return mServiceName; }
    public int getStatus() { return mStatus; }
    public JSONObject getCategory() { return mCategory; }
    public JSONObject getMetric() { return mMetric; }
    public JSONObject getLogExtra() { return mLogExtra; }
}
