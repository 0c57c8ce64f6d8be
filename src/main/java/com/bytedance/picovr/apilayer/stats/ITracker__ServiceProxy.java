/*
 * collectService maps ITracker's qualified name to PicoTracker's and newInstance builds a new
 * PicoTracker, the same class that backs IPicoEventReporter through its own proxy.
 */
package com.bytedance.picovr.apilayer.stats;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistat.tracker.PicoTracker;

import java.util.Map;

/**
 * Registers PicoTracker as the implementation of ITracker.
 */
public class ITracker__ServiceProxy implements IServiceProxy<ITracker> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.stats.ITracker", "com.quasavex.assistat.tracker.PicoTracker");
    }

    @Override
    public ITracker newInstance() {
        return new PicoTracker();
    }
}
