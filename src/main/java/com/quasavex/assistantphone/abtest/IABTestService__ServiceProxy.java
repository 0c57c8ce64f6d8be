/*
 * Connects IABTestService to AbTestService by full class name in collectService, and builds a new
 * AbTestService in newInstance.
 */
package com.quasavex.assistantphone.abtest;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers AbTestService as the implementation of IABTestService.
 */
public class IABTestService__ServiceProxy implements IServiceProxy<IABTestService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.quasavex.assistantphone.abtest.IABTestService", "com.quasavex.assistantphone.abtest.AbTestService");
    }

    @Override
    public IABTestService newInstance() {
        // Each call creates a separate instance.
        return new AbTestService();
    }
}
