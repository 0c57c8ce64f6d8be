/*
 * showTips wraps a FetchTips instance in a fresh event and posts it on EventBus, so each call
 * delivers its own event object.
 */
package com.bytedance.mediachooser.event;

import com.bytedance.mediachooser.model.FetchTips;

import framework.base.core.event.EventBus;

public class ShowTipsEvent {
    public FetchTips tips;

    public static void showTips(FetchTips tips) {
        ShowTipsEvent event = new ShowTipsEvent();
        event.tips = tips;
        EventBus.post(event);
    }
}
