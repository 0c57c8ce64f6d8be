/*
 * Fallback IEventSender that build() installs when none is given. It drops every event.
 */
package com.bytedance.pipo.ocr.noop;

import com.bytedance.pipo.ocr.core.IEventSender;

import org.json.JSONObject;

/**
 * 兜底的日志实现
 */
public class EventSenderNoop implements IEventSender {
    @Override
    public void onEventV3(String eventName, JSONObject eventJson) {
        // Do Nothing!!!
    }
}
