// Stand-in for the account SDK: third-party logins with a platform's auth code.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;

import java.util.Map;

import platform.account.bind.callback.AuthBindLoginCallback;

public interface IBDAccountPlatformAPI {
    void ssoWithAuthCodeLogin(String platformAppId, String platform, String authCode, long expiresIn,
                              Map<String, String> extra, CommonCallBack<UserApiResponse> callback);

    void ssoWithAuthCodeOnlyLogin(String platformAppId, String platform, String authCode, long expiresIn,
                                  Map<String, String> extra, CommonCallBack<UserApiResponse> callback);

    void authBindLoginWithProfileKey(String platformAppId, String mobile, String code, String profileKey,
                                     Map<String, String> extra, AuthBindLoginCallback callback);
}
