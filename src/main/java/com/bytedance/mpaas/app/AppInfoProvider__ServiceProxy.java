/*
 * Gives the service manager the AppInfoProvider binding: collectService maps the interface's
 * qualified name to AppInfo's, and newInstance returns what AppInfo.getInstatnce yields instead of
 * calling a constructor.
 */
package com.bytedance.mpaas.app;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers AppInfo, through its factory, as the implementation of AppInfoProvider.
 */
public class AppInfoProvider__ServiceProxy implements IServiceProxy<AppInfoProvider> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.mpaas.app.AppInfoProvider", "com.bytedance.mpaas.app.AppInfo");
    }

    @Override
    public AppInfoProvider newInstance() {
        return AppInfo.getInstatnce();
    }
}
