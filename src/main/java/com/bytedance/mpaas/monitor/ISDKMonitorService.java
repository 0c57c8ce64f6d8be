/*
 * Declares the SDK monitoring contract. init takes the context, app id, header info, and config
 * and report URL lists, and monitorStatusAndDuration reports a keyed, named status with JSON data.
 */
package com.bytedance.mpaas.monitor;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

import org.json.JSONObject;

public interface ISDKMonitorService extends IService {
    void init(Context context, String aid, JSONObject headerInfo, List<String> configUrls, List<String> reportUrls);

    void monitorStatusAndDuration(String key, String name, int status, JSONObject serviceMonitor, JSONObject extra);
}
