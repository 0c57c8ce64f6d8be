/*
 * Lets the service manager find ShareService by the interface's full name; newInstance builds a
 * new ShareService on each call.
 */
package com.bytedance.picovr.sharebase;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers ShareService as the implementation of IShareService.
 */
public class IShareService__ServiceProxy implements IServiceProxy<IShareService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // The key must stay equal to IShareService's full class name.
        serviceMap.put("com.bytedance.picovr.sharebase.IShareService", "com.bytedance.picovr.sharebase.ShareService");
    }

    @Override
    public IShareService newInstance() {
        return new ShareService();
    }
}
