/*
 * collectService tells the service manager that ITokenService is served by TokenService, keyed by
 * both qualified names, and newInstance creates a fresh TokenService each time it is called.
 */
package com.bytedance.mpaas.xtttoken;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.usercenter.TokenService;

import java.util.Map;

/**
 * Registers TokenService as the implementation of ITokenService.
 */
public class ITokenService__ServiceProxy implements IServiceProxy<ITokenService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.mpaas.xtttoken.ITokenService", "com.quasavex.assistantphone.usercenter.TokenService");
    }

    @Override
    public ITokenService newInstance() {
        return new TokenService();
    }
}
