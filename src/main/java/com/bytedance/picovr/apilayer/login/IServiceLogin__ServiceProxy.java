/*
 * Binds the sign-in contract for the service manager: collectService pairs IServiceLogin's
 * qualified name with TTAccountHelper's, and newInstance constructs a new TTAccountHelper for
 * callers that ask for IServiceLogin.
 */
package com.bytedance.picovr.apilayer.login;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.usercenter.bd.TTAccountHelper;

import java.util.Map;

/**
 * Registers TTAccountHelper as the implementation of IServiceLogin.
 */
public class IServiceLogin__ServiceProxy implements IServiceProxy<IServiceLogin> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.login.IServiceLogin", "com.quasavex.assistantphone.usercenter.bd.TTAccountHelper");
    }

    @Override
    public IServiceLogin newInstance() {
        return new TTAccountHelper();
    }
}
