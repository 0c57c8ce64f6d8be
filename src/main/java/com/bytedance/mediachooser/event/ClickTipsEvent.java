/*
 * onTipsClick wraps a schema string in a fresh event object and posts it on EventBus for any
 * subscriber.
 */
package com.bytedance.mediachooser.event;

import framework.base.core.event.EventBus;

public class ClickTipsEvent {
    public String schema;

    public static void onTipsClick(String schema) {
        ClickTipsEvent event = new ClickTipsEvent();
        event.schema = schema;
        EventBus.post(event);
    }
}
