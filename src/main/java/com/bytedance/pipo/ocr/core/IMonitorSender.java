package com.bytedance.pipo.ocr.core;

import org.json.JSONObject;

/**
 * 监控上报
 */
public interface IMonitorSender {
    /**
     * 监控上报
     *
     * @param serviceName   监控名称
     * @param categoryValue 监控分类
     * @param metricValue   监控指标
     * @param extraValues   监控参数
     */
    void onSendEvent(String serviceName, JSONObject categoryValue, JSONObject metricValue, JSONObject extraValues);
}
