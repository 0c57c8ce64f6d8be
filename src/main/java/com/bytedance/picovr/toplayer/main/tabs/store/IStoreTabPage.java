/*
 * A page tracker for the store tab that reports entering and leaving the page and can forward
 * named events with string parameters to the embedded page.
 */
package com.bytedance.picovr.toplayer.main.tabs.store;

import app.tracking.page.PageTabEventParams;
import app.tracking.page.PageTracker;

import java.util.Map;

public interface IStoreTabPage extends PageTracker {

    @Override
    PageTabEventParams getEventParams();

    @Override
    void onEnterPage(String fromTab, String fromCategory);

    @Override
    void onLeavePage(String toTab);

    public void sendJSEvent(String eventName, Map<String, String> params);
}
