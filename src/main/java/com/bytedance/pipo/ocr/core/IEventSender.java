package com.bytedance.pipo.ocr.core;

import org.json.JSONObject;

/**
 * Event logging sink; build() falls back to EventSenderNoop when none is set.
 */
public interface IEventSender {
    /**
     * 发送日志
     *
     * @param eventName 日志名称
     * @param eventJson 日志参数
     */
    void onEventV3(String eventName, JSONObject eventJson);
}
