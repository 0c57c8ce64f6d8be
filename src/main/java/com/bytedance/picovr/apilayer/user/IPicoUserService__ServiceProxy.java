/*
 * collectService maps the interface's full class name to the implementation's, and newInstance
 * builds a new PicoUserService on each call.
 */
package com.bytedance.picovr.apilayer.user;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.user.PicoUserService;

import java.util.Map;

/**
 * Registers PicoUserService as the implementation of IPicoUserService.
 */
public class IPicoUserService__ServiceProxy implements IServiceProxy<IPicoUserService> {
    @Override
    public void collectService(Map<String, String> map) {
        // The key is the interface's full name, so renaming either class means updating this
        // string.
        map.put("com.bytedance.picovr.apilayer.user.IPicoUserService", "com.quasavex.assistant.user.PicoUserService");
    }

    @Override
    public IPicoUserService newInstance() {
        return new PicoUserService();
    }
}
