/*
 * Registers MonitorService as the implementation of IMonitorService. collectService records the
 * interface-to-class name pair in the given map, and newInstance builds a new MonitorService on
 * every call.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.mpaas.commonmonitor.MonitorService;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IMonitorService__ServiceProxy implements IServiceProxy<IMonitorService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // Both strings are fully qualified names, so they must be updated if either the interface
        // or the class moves.
        serviceMap.put("com.bytedance.mpaas.monitor.IMonitorService", "com.bytedance.mpaas.commonmonitor.MonitorService");
    }

    @Override
    public IMonitorService newInstance() {
        return new MonitorService();
    }
}
