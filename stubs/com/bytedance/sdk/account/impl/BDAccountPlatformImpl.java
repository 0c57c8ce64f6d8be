// Stand-in for the account SDK: no third-party platform is connected here, so these logins answer an error.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountPlatformAPI;
import com.bytedance.sdk.account.api.call.UserApiResponse;

import java.util.Map;

import platform.account.bind.callback.AuthBindLoginCallback;

public class BDAccountPlatformImpl implements IBDAccountPlatformAPI {
    private static final BDAccountPlatformImpl sInstance = new BDAccountPlatformImpl();

    public static BDAccountPlatformImpl instance() {
        return sInstance;
    }

    private static UserApiResponse unavailable(String platform) {
        return Answers.fail(new UserApiResponse(false, 0), -1, platform + " login is not available");
    }

    @Override
    public void ssoWithAuthCodeLogin(String platformAppId, String platform, String authCode, long expiresIn,
                                     Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        Answers.post(callback, unavailable(platform));
    }

    @Override
    public void ssoWithAuthCodeOnlyLogin(String platformAppId, String platform, String authCode, long expiresIn,
                                         Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        Answers.post(callback, unavailable(platform));
    }

    @Override
    public void authBindLoginWithProfileKey(String platformAppId, String mobile, String code, String profileKey,
                                            Map<String, String> extra, AuthBindLoginCallback callback) {
        Answers.post(callback, unavailable("bind"));
    }
}
