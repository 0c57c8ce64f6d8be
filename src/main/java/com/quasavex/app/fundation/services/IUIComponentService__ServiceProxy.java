/*
 * Registers UIComponentService under the IUIComponentService name for the service manager, and
 * newInstance builds a new object on each call.
 */
package com.quasavex.app.fundation.services;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.ui.UIComponentService;

import java.util.Map;

/**
 * Registers UIComponentService as the implementation of IUIComponentService.
 */
public class IUIComponentService__ServiceProxy implements IServiceProxy<IUIComponentService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // Names are plain strings, so a moved or renamed class must be updated here by hand.
        serviceMap.put("com.quasavex.app.fundation.services.IUIComponentService", "com.quasavex.assistant.ui.UIComponentService");
    }

    @Override
    public IUIComponentService newInstance() {
        return new UIComponentService();
    }
}
