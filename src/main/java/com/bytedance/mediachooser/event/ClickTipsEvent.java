package com.bytedance.mediachooser.event;

import f.b0.b.p.a;

public class ClickTipsEvent {
    public String schema;

    public static void onTipsClick(String schema) {
        // A new event is built per click, and a null schema is passed through unchecked.
        ClickTipsEvent event = new ClickTipsEvent();
        event.schema = schema;
        a.a(event);
    }
}
