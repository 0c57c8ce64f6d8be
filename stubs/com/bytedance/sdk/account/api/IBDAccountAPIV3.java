// Stand-in for the account SDK: the login calls the screens make.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;

import java.util.Map;

public interface IBDAccountAPIV3 {
    void login(String mobile, String password, String captcha, LoginQueryCallback callback);

    void accountMobileLogin(String mobile, String password, String captcha, UserPasswordLoginQueryCallback callback);

    void quickLogin(String mobile, String code, String captcha, QuickLoginCallback callback);

    void quickLoginOnly(String mobile, String code, String captcha, QuickLoginOnlyCallback callback);

    void quickLoginContinue(String mobile, String smsCodeKey, Map<String, String> extra, QuickLoginContinueCallback callback);

    void bindMobileNoPassword(String mobile, String code, String captcha, int unbindExist, BindMobileCallback callback);

    void loginByVerifyTicket(String verifyTicket, String ticket, Map<String, String> extra, CommonCallBack<UserApiResponse> callback);

    void chainLogin(String userSession, String fromInstallId, Map<String, String> extra, AbsApiCall<UserApiResponse> callback);

    void deviceOneLoginContinue(String ticket, DeviceOneLoginContinueCallback callback);
}
