/*
 * Supplies token-SDK request headers from AccountSession for an https URL built from the
 * configured host, and throws ClassCastException unless ConfigManager's config is a HostConfig.
 */
package com.quasavex.assistantphone.usercenter;

import com.bytedance.mpaas.xtttoken.ITokenService;

import account.config.ConfigManager;
import account.session.AccountSession;
import app.account.login.HostConfig;

import java.util.Map;

public final class TokenService implements ITokenService {

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> addRequestHeader = AccountSession.buildHeaders(
                "https://"+  ((HostConfig) ConfigManager.getConfig()).getHost());
        return addRequestHeader;
    }
}
