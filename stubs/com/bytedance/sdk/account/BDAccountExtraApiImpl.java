// Stand-in for the account SDK: email password login, email code login and register, answered by the local passport.
package com.bytedance.sdk.account;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.LocalAnswers;
import com.bytedance.sdk.account.impl.LocalPassport;
import com.bytedance.sdk.account.mobile.query.EmailRegisterVerifyQueryObj;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.EmailRegisterVerifyCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;

import java.util.Map;

public class BDAccountExtraApiImpl {
    private static final BDAccountExtraApiImpl sInstance = new BDAccountExtraApiImpl();

    public static BDAccountExtraApiImpl instance() {
        return sInstance;
    }

    public void accountEmailLogin(String email, String password, String captcha, UserPasswordLoginQueryCallback callback) {
        LocalAnswers.post(callback, LocalAnswers.password(new UserPasswordLoginQueryObj(email), email, password));
    }

    public void emailSendCode(String email, String captcha, String password, int type, Integer logicType,
                              Map<String, String> extra, String next, EmailSendCodeCallback callback) {
        MobileApiResponse<EmailSendCodeQueryObj> response = new MobileApiResponse<>(false, 0, new EmailSendCodeQueryObj(email));
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            response.error = LocalPassport.ERR_EMPTY;
            response.errorMsg = "a valid email is required";
        } else {
            LocalPassport.sendCode(email);
            response.success = true;
        }
        LocalAnswers.post(callback, response);
    }

    public void emailCodeLogin(String email, String code, int type, Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        MobileApiResponse<EmailRegisterVerifyQueryObj> answer = LocalAnswers.code(new EmailRegisterVerifyQueryObj(email), email, code);
        LocalAnswers.post(callback, LocalAnswers.user(new UserApiResponse(false, 0), answer));
    }

    public void emailRegisterVerifyLogin(String email, String code, int type, Map<String, String> extra, String password,
                                         EmailRegisterVerifyCallback callback) {
        LocalAnswers.post(callback, LocalAnswers.code(new EmailRegisterVerifyQueryObj(email), email, code));
    }
}
