/*
 * Registers MsSdkService from the init tasks package as the implementation of IMsSdkService.
 * collectService records the name pair, and newInstance creates a new MsSdkService per call.
 */
package com.bytedance.mpaas.mssdk;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.ss.android.init.tasks.MsSdkService;

import java.util.Map;

public class IMsSdkService__ServiceProxy implements IServiceProxy<IMsSdkService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // The value names a class in another package, so this string must follow that class if it
        // is moved or renamed.
        serviceMap.put("com.bytedance.mpaas.mssdk.IMsSdkService", "com.ss.android.init.tasks.MsSdkService");
    }

    @Override
    public IMsSdkService newInstance() {
        return new MsSdkService();
    }
}
