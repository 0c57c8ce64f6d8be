package com.bytedance.picovr.toplayer.main.tabs.store.onevent;

import com.bytedance.hybrid.spark.page.SparkView;
import com.bytedance.lynx.hybrid.base.IKitView;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes a native event into the script of the page a spark view shows.
 */
public final class LynxSendOnEventManager {
    public static final LynxSendOnEventManager INSTANCE = new LynxSendOnEventManager();

    private LynxSendOnEventManager() {
    }

    /**
     * Does nothing while the view or its kit view is not there yet.
     */
    public final void sendJsEvent(SparkView sparkView, String eventName, Map<String, String> params) {
        IKitView kitView = sparkView == null ? null : sparkView.getKitView();
        if (kitView == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        if (params != null) {
            args.putAll(params);
        }
        kitView.sendEventByMap(eventName, args);
    }
}
