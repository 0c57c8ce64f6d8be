/*
 * Declares the monitoring service contract. It offers a per-log-type switch query and two
 * reporting calls that take the same status, duration, metric, dimension, app id, sample-rate and
 * category arguments.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IMonitorService extends IService {
    boolean getLogTypeSwitch(String logType);

    void monitorSLA(long statusCode, long duration, String metric, String dimLogeType, String dimension, int aid, int sampleRate, JSONObject category);

    void monitorApiError(long statusCode, long duration, String metric, String dimLogeType, String dimension, int aid, int sampleRate, JSONObject category);
}
