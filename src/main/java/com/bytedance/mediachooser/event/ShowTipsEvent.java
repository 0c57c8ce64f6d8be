package com.bytedance.mediachooser.event;

import com.bytedance.mediachooser.model.FetchTips;

import f.b0.b.p.a;

public class ShowTipsEvent {
    public FetchTips tips;

    public static void showTips(FetchTips tips) {
        // A new event is built per call, and null tips are passed through unchecked.
        ShowTipsEvent event = new ShowTipsEvent();
        event.tips = tips;
        a.a(event);
    }
}
