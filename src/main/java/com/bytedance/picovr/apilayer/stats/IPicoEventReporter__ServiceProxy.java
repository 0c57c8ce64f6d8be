/*
 * Binds IPicoEventReporter to PicoTracker for the service manager through the name pair in
 * collectService and a new PicoTracker from newInstance. PicoTracker is also registered for
 * ITracker by a separate proxy.
 */
package com.bytedance.picovr.apilayer.stats;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistat.tracker.PicoTracker;

import java.util.Map;

/**
 * Registers PicoTracker as the implementation of IPicoEventReporter.
 */
public class IPicoEventReporter__ServiceProxy implements IServiceProxy<IPicoEventReporter> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.stats.IPicoEventReporter", "com.quasavex.assistat.tracker.PicoTracker");
    }

    @Override
    public IPicoEventReporter newInstance() {
        return new PicoTracker();
    }
}
