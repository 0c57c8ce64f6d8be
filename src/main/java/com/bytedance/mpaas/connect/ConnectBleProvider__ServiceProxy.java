/*
 * Lets the service manager resolve ConnectBleProvider: collectService records the interface's
 * qualified name against ConnectBleProxy's, and newInstance builds a new ConnectBleProxy on each
 * call. Both names are plain strings the compiler never checks.
 */
package com.bytedance.mpaas.connect;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.connect.ConnectBleProxy;

import java.util.Map;

/**
 * Registers ConnectBleProxy as the implementation of ConnectBleProvider.
 */
public class ConnectBleProvider__ServiceProxy implements IServiceProxy<ConnectBleProvider> {

    @Override
    public void collectService(Map<String, String> collector) {
        collector.put("com.bytedance.mpaas.connect.ConnectBleProvider", "com.quasavex.assistantphone.connect.ConnectBleProxy");
    }

    @Override
    public ConnectBleProvider newInstance() {
        return new ConnectBleProxy();
    }
}
