/*
 * Registers SDKMonitorService as the implementation of ISDKMonitorService. collectService adds the
 * interface-to-class name pair to the given map, and newInstance returns a new SDKMonitorService
 * each time.
 */
package com.bytedance.mpaas.monitor;

import com.bytedance.mpaas.commonmonitor.SDKMonitorService;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class ISDKMonitorService__ServiceProxy implements IServiceProxy<ISDKMonitorService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // These fully qualified names must match the real interface and class names, or the map
        // entry points nowhere.
        serviceMap.put("com.bytedance.mpaas.monitor.ISDKMonitorService", "com.bytedance.mpaas.commonmonitor.SDKMonitorService");
    }

    @Override
    public ISDKMonitorService newInstance() {
        return new SDKMonitorService();
    }
}
