/*
 * Registers the activity-stack binding with the service manager: collectService maps
 * IActivityStackService's qualified name to ActivityStackServiceImpl's, and newInstance constructs
 * a new ActivityStackServiceImpl. The interface lives under apilayer while the implementation sits
 * under mpaas.
 */
package com.bytedance.picovr.apilayer.stack;

import com.bytedance.mpaas.activity.ActivityStackServiceImpl;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers ActivityStackServiceImpl as the implementation of IActivityStackService.
 */
public class IActivityStackService__ServiceProxy implements IServiceProxy<IActivityStackService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.stack.IActivityStackService", "com.bytedance.mpaas.activity.ActivityStackServiceImpl");
    }

    @Override
    public IActivityStackService newInstance() {
        return new ActivityStackServiceImpl();
    }
}
