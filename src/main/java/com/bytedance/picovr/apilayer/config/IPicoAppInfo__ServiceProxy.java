/*
 * Provides the service manager with the IPicoAppInfo binding: the interface's qualified name
 * paired with PicoAppInfo's in collectService, and a new PicoAppInfo from newInstance each time it
 * is called.
 */
package com.bytedance.picovr.apilayer.config;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.base.PicoAppInfo;

import java.util.Map;

/**
 * Registers PicoAppInfo as the implementation of IPicoAppInfo.
 */
public class IPicoAppInfo__ServiceProxy implements IServiceProxy<IPicoAppInfo> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.config.IPicoAppInfo", "com.quasavex.assistantphone.base.PicoAppInfo");
    }

    @Override
    public IPicoAppInfo newInstance() {
        return new PicoAppInfo();
    }
}
