// Stand-in for the account SDK: password, code and ticket logins, set password and the deletion cancel, answered by the local passport.
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;
import com.bytedance.sdk.account.api.response.DeviceOneLoginContinueResponse;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.mobile.query.BindMobileQueryObj;
import com.bytedance.sdk.account.mobile.query.LoginQueryObj;
import com.bytedance.sdk.account.mobile.query.MobileQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginOnlyQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.SetPassCall;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;

import org.json.JSONObject;

import java.util.Map;

public class BDAccountAPIV3Impl implements IBDAccountAPIV3 {
    private static final BDAccountAPIV3Impl sInstance = new BDAccountAPIV3Impl();
    static final String NO_SERVICE = "not available on this device";

    public static BDAccountAPIV3Impl instance() {
        return sInstance;
    }

    /** Password sign-in of an account; the answer carries the user or error 1009. */
    static <Q extends MobileQueryObj> MobileApiResponse<Q> passwordAnswer(Q query, String account, String password) {
        MobileApiResponse<Q> response = new MobileApiResponse<>(false, 0, query);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return Answers.fail(response, LocalPassport.ERR_EMPTY, "account and password are required");
        }
        try {
            JSONObject user = LocalPassport.passwordLogin(account, password);
            if (user == null) {
                return Answers.fail(response, LocalPassport.ERR_WRONG_PASSWORD, "wrong account or password");
            }
            return success(response, user);
        } catch (Exception e) {
            return Answers.fail(response, -1, e.getMessage());
        }
    }

    /** Code sign-in of an account: the code must be the one last sent; a new account has no password. */
    static <Q extends MobileQueryObj> MobileApiResponse<Q> codeAnswer(Q query, String account, String code) {
        MobileApiResponse<Q> response = new MobileApiResponse<>(false, 0, query);
        if (TextUtils.isEmpty(account) || !LocalPassport.checkCode(account, code)) {
            return Answers.fail(response, LocalPassport.ERR_WRONG_CODE, "wrong verification code");
        }
        try {
            JSONObject user = LocalPassport.findOrCreate(account, null);
            user.put("login_type", account.contains("@") ? 3 : 4);
            LocalPassport.startSession(user);
            return success(response, user);
        } catch (Exception e) {
            return Answers.fail(response, -1, e.getMessage());
        }
    }

    static <Q extends MobileQueryObj> MobileApiResponse<Q> success(MobileApiResponse<Q> response, JSONObject user) {
        response.success = true;
        response.mobileObj.mUserInfo = LocalPassport.entity(user);
        response.mobileObj.jsonResult = response.mobileObj.mUserInfo.getRawJson();
        response.result = response.mobileObj.jsonResult;
        BDAccountDelegateInner.notifyEvent(1);
        return response;
    }

    static <R extends UserApiResponse> R userAnswer(R response, MobileApiResponse<?> answer) {
        response.success = answer.success;
        response.error = answer.error;
        response.errorMsg = answer.errorMsg;
        response.result = answer.result;
        MobileQueryObj query = (MobileQueryObj) answer.mobileObj;
        response.userInfo = query.mUserInfo;
        return response;
    }

    @Override
    public void login(String mobile, String password, String captcha, LoginQueryCallback callback) {
        Answers.post(callback, passwordAnswer(new LoginQueryObj(mobile), mobile, password));
    }

    @Override
    public void accountMobileLogin(String mobile, String password, String captcha, UserPasswordLoginQueryCallback callback) {
        Answers.post(callback, passwordAnswer(new UserPasswordLoginQueryObj(mobile), mobile, password));
    }

    @Override
    public void quickLogin(String mobile, String code, String captcha, QuickLoginCallback callback) {
        Answers.post(callback, codeAnswer(new QuickLoginQueryObj(mobile), mobile, code));
    }

    @Override
    public void quickLoginOnly(String mobile, String code, String captcha, QuickLoginOnlyCallback callback) {
        Answers.post(callback, codeAnswer(new QuickLoginOnlyQueryObj(mobile), mobile, code));
    }

    @Override
    public void quickLoginContinue(String mobile, String smsCodeKey, Map<String, String> extra, QuickLoginContinueCallback callback) {
        Answers.post(callback, Answers.fail(new MobileApiResponse<>(false, 0, new QuickLoginContinueQueryObj(mobile)), -1, NO_SERVICE));
    }

    @Override
    public void bindMobileNoPassword(String mobile, String code, String captcha, int unbindExist, BindMobileCallback callback) {
        MobileApiResponse<BindMobileQueryObj> response = new MobileApiResponse<>(false, 0, new BindMobileQueryObj(mobile));
        JSONObject user = LocalPassport.current();
        if (user == null) {
            Answers.post(callback, Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in"));
        } else if (!LocalPassport.checkCode(mobile, code)) {
            Answers.post(callback, Answers.fail(response, LocalPassport.ERR_WRONG_CODE, "wrong verification code"));
        } else {
            try {
                user.put("mobile", mobile);
                LocalPassport.save(user.optString("account"), user);
                response.success = true;
                response.mobileObj.mUserInfo = LocalPassport.entity(user);
                response.mobileObj.jsonResult = response.mobileObj.mUserInfo.getRawJson();
            } catch (Exception e) {
                Answers.fail(response, -1, e.getMessage());
            }
            Answers.post(callback, response);
        }
    }

    @Override
    public void loginByVerifyTicket(String verifyTicket, String ticket, Map<String, String> extra, CommonCallBack<UserApiResponse> callback) {
        Answers.post(callback, Answers.fail(new UserApiResponse(false, 0), -1, NO_SERVICE));
    }

    @Override
    public void chainLogin(String userSession, String fromInstallId, Map<String, String> extra, AbsApiCall<UserApiResponse> callback) {
        Answers.post(callback, Answers.fail(new UserApiResponse(false, 0), -1, NO_SERVICE));
    }

    @Override
    public void deviceOneLoginContinue(String ticket, DeviceOneLoginContinueCallback callback) {
        Answers.post(callback, Answers.fail(new DeviceOneLoginContinueResponse(false, 0), -1, NO_SERVICE));
    }

    public void canDeviceOneLogin(CanDeviceOneLoginCallback callback) {
        Answers.post(callback, Answers.fail(new CanDeviceOneLoginResponse(false, 0), -1, NO_SERVICE));
    }

    public void quickAuthLoginContinue(String ticket, Map<String, String> extra, LoginByTicketCallback callback) {
        Answers.post(callback, Answers.fail(new LoginByTicketResponse(false, 0), -1, NO_SERVICE));
    }

    /** Sets the password of the held session's account. */
    public void setPassword(String password, String captcha, SetPassCall callback) {
        // the app reads this answer as a MobileApiResponse (SetPasswordFragment)
        BaseApiResponse response = new MobileApiResponse<>(false, 0, null);
        JSONObject user = LocalPassport.current();
        if (user == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else if (TextUtils.isEmpty(password)) {
            Answers.fail(response, LocalPassport.ERR_EMPTY, "password is required");
        } else {
            try {
                user.put("password_hash", LocalPassport.hash(password));
                user.put("has_password", true);
                LocalPassport.save(user.optString("account"), user);
                response.success = true;
            } catch (Exception e) {
                Answers.fail(response, -1, e.getMessage());
            }
        }
        Answers.post(callback, response);
    }

    /** Withdraws a pending deletion of the held session's account; the token names the session. */
    public void cancelCloseAccountWithToken(String token, CancelCloseAccountCallback callback) {
        CancelCloseAccountResponse response = new CancelCloseAccountResponse(false, 0);
        JSONObject user = LocalPassport.current();
        if (user == null || TextUtils.isEmpty(token)) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else {
            user.remove("close_pending");
            LocalPassport.save(user.optString("account"), user);
            response.success = true;
        }
        Answers.post(callback, response);
    }

    /** Sends a code to the signed-in user's mobile or email, for changing the password. */
    public void sendChangePasswordCode(boolean useMobile, CommonCallBack<BaseApiResponse> callback) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        JSONObject user = LocalPassport.current();
        String target = user == null ? "" : user.optString(useMobile ? "mobile" : "email");
        if (TextUtils.isEmpty(target)) {
            Answers.fail(response, LocalPassport.ERR_EMPTY, useMobile ? "no mobile number on this account" : "no email on this account");
        } else {
            LocalPassport.sendCode(target);
            response.success = true;
        }
        Answers.post(callback, response);
    }

    /** Sends a code to the account (mobile number or email) whose password is forgotten. */
    public void sendResetPasswordCode(String account, CommonCallBack<BaseApiResponse> callback) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        if (TextUtils.isEmpty(account) || LocalPassport.find(account) == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "account not registered");
        } else {
            LocalPassport.sendCode(account);
            response.success = true;
        }
        Answers.post(callback, response);
    }

    /** Checks the code sent to the signed-in user; the answer carries a ticket for changePassword. */
    public void verifyChangePasswordCode(boolean useMobile, String code, CommonCallBack<BaseApiResponse> callback) {
        JSONObject user = LocalPassport.current();
        String target = user == null ? "" : user.optString(useMobile ? "mobile" : "email");
        Answers.post(callback, ticketAnswer(user == null ? null : user.optString("account"), target, code));
    }

    /** Checks the code sent to the account; the answer carries a ticket for resetPassword. */
    public void verifyResetPasswordCode(String account, String code, CommonCallBack<BaseApiResponse> callback) {
        Answers.post(callback, ticketAnswer(account, account, code));
    }

    private static BaseApiResponse ticketAnswer(String account, String target, String code) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        if (TextUtils.isEmpty(account) || !LocalPassport.checkCode(target, code)) {
            return Answers.fail(response, LocalPassport.ERR_WRONG_CODE, "wrong verification code");
        }
        try {
            response.result = new JSONObject().put("data", new JSONObject().put("ticket", LocalPassport.issueTicket(account)));
            response.success = true;
        } catch (Exception e) {
            Answers.fail(response, -1, e.getMessage());
        }
        return response;
    }

    /** Sets a new password on the signed-in account, with the ticket of its checked code. */
    public void changePassword(String ticket, String password, CommonCallBack<BaseApiResponse> callback) {
        JSONObject user = LocalPassport.current();
        Answers.post(callback, setPasswordAnswer(user == null ? null : user.optString("account"), ticket, password));
    }

    /** Sets a new password on the account, with the ticket of its checked code. */
    public void resetPassword(String account, String ticket, String password, CommonCallBack<BaseApiResponse> callback) {
        Answers.post(callback, setPasswordAnswer(account, ticket, password));
    }

    private static BaseApiResponse setPasswordAnswer(String account, String ticket, String password) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        JSONObject user = TextUtils.isEmpty(account) ? null : LocalPassport.find(account);
        if (user == null || !LocalPassport.useTicket(account, ticket)) {
            return Answers.fail(response, LocalPassport.ERR_WRONG_CODE, "verification expired, please try again");
        }
        if (TextUtils.isEmpty(password)) {
            return Answers.fail(response, LocalPassport.ERR_EMPTY, "password is required");
        }
        try {
            user.put("password_hash", LocalPassport.hash(password));
            user.put("has_password", true);
            LocalPassport.save(account, user);
            response.success = true;
        } catch (Exception e) {
            Answers.fail(response, -1, e.getMessage());
        }
        return response;
    }
}
