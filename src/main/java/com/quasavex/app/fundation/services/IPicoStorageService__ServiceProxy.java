/*
 * Registers PicoStorageService under the IPicoStorageService name for the service manager, and
 * newInstance builds a new object on each call.
 */
package com.quasavex.app.fundation.services;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.ui.PicoStorageService;

import java.util.Map;

/**
 * Registers PicoStorageService as the implementation of IPicoStorageService.
 */
public class IPicoStorageService__ServiceProxy implements IServiceProxy<IPicoStorageService> {
    @Override
    public void collectService(Map<String, String> serviceMap) {
        // These are fully qualified names held as strings, so the compiler does not check them
        // against the classes.
        serviceMap.put("com.quasavex.app.fundation.services.IPicoStorageService", "com.quasavex.assistant.ui.PicoStorageService");
    }

    @Override
    public IPicoStorageService newInstance() {
        return new PicoStorageService();
    }
}
