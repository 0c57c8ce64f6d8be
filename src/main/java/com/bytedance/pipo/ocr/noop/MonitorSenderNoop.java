/*
 * Fallback IMonitorSender that OcrConfiguration.Builder.build() installs when no monitor sender is
 * set. It ignores every report.
 */
package com.bytedance.pipo.ocr.noop;

import com.bytedance.pipo.ocr.core.IMonitorSender;

import org.json.JSONObject;

public class MonitorSenderNoop implements IMonitorSender {
    @Override
    public void onSendEvent(String serviceName, JSONObject categoryValue, JSONObject metricValue, JSONObject extraValues) {
        //do nothing
    }
}
