/*
 * Presenter for the email-code login screen, built on BaseLoginPresenter. doLogin and sendCode
 * both call BDAccountExtraApiImpl with type 13 and email_logic_type "3", and share one failure
 * order: flow interceptors get the error first, then an unregistered email under register support
 * moves to registration, and only then is the message shown in the view. Login success finishes
 * the login flow and host page; a sent code calls onEmailSent.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.EmailVerifyLoginContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerifyLoginPresenter extends BaseLoginPresenter<EmailVerifyLoginContract.View> implements EmailVerifyLoginContract.Presenter {

    public EmailVerifyLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Shows the dialog and logs the submit as email_code before sending; the callbacks act only
     * while a view is attached.
     */
    @Override
    public void doLogin(final String email, final String emailCode) {
        if (hasView()) {
            getView().showLoadingDialog();
        }

        HashMap<String, String> extra = new HashMap<>();
        extra.put("email_logic_type", "3");
        MonitorUtils.loginSubmit("email_code", null);
        BDAccountExtraApiImpl.instance().emailCodeLogin(email, emailCode,
                13, extra, new CommonCallBack<UserApiResponse>() {
                    @Override
                    public void onSuccess(UserApiResponse response) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            XAccountFlowManager.onFlowSuccess(mLoginFlow);
                            // response and userInfo may be null here; either counts as not a new
                            // user.
                            boolean isNewUser = response != null && response.userInfo != null && response.userInfo.isNewUser;
                            MonitorUtils.loginResult("email_code", null, true, isNewUser, 0, null);
                            getView().getAccountHost().finishPage();
                        }
                    }

                    @Override
                    public void onError(UserApiResponse response, int error) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            // The flow error carries the raw message, which may be empty, while
                            // monitoring and the view get mDefaultErrorSting in that case.
                            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(error, response.errorMsg));
                            String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                            MonitorUtils.loginResult("email_code", null, false, false, error, errorMsg);
                            JSONObject data = response.result != null ? response.result.optJSONObject("data") : null;
                            // Interceptors receive the email and code under request type
                            // LOGIN_BY_EMAIL_VERIFY_CODE.
                            JSONObject packet = new JSONObject();
                            try {
                                packet.put("email", email);
                                packet.put("code", emailCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.LOGIN_BY_EMAIL_VERIFY_CODE, error, errorMsg, packet, data)) {
                                return;
                            }
                            if (onEmailNotExits(error, errorMsg, email)) {
                                return;
                            }
                            getView().showErrorMsg(errorMsg);
                        }
                    }
                });
    }

    /**
     * Returns true only when it handled the error, with register support and code 1011: it toasts
     * the message, reports the error on the register flow rather than the login flow, and opens
     * registration with the email under extra_register_account. Otherwise it returns false and
     * does nothing.
     */
    private boolean onEmailNotExits(int errorCode, String errMsg, String email) {
        // 1011: 邮箱未注册，支持注册时转到注册流程
        if (InitParams.getCurrentParams().isSupportRegister() && errorCode == 1011) {
            getView().showToast(errMsg);
            XAccountFlowManager.onFlowError(XAccountFlowManager.getInstance().registerFlow(),
                    FlowResp.error(errorCode, errMsg));
            Bundle bundle = new Bundle();
            bundle.putString("extra_register_account", email);
            switchRegister(bundle);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Verify-ticket retries that are not third-party logins get no further handling on this
     * screen.
     */
    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int error, UserApiResponse rawData) {
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {
    }

    /**
     * isVoice reaches only the sendSms monitor event, which logs the channel as "mail" with type
     * 13.
     */
    @Override
    public void sendCode(String email, final boolean isVoice) {
        if (hasView()) {
            getView().showLoadingDialog();
        }

        HashMap<String, String> extra = new HashMap<>();
        extra.put("email_logic_type", "3");
        BDAccountExtraApiImpl.instance().emailSendCode(email, null, null,
                13, null, extra, "", new EmailSendCodeCallback() {
                    @Override
                    public void onSuccess(MobileApiResponse<EmailSendCodeQueryObj> response) {
                        if (hasView()) {
                            getView().onEmailSent();
                            getView().dismissLoadingDialog();
                            MonitorUtils.sendSms(mLoginFlow, isVoice,
                                    13, "mail", true, 0, null);
                        }
                    }

                    @Override
                    public void onError(MobileApiResponse<EmailSendCodeQueryObj> response, int error) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                            MonitorUtils.sendSms(mLoginFlow, isVoice,
                                    13, "mail", false, error, errorMsg);
                            JSONObject data = response.result != null ? response.result.optJSONObject("data") : null;
                            JSONObject packet = new JSONObject();
                            try {
                                packet.put("email", email);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.EMAIL_SEND_CODE,
                                    error, errorMsg, packet, data)) {
                                return;
                            }
                            if (onEmailNotExits(error, errorMsg, email)) {
                                return;
                            }
                            getView().showErrorMsg(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void switchPasswordLogin() {
        // Uses the three-argument nextPage with true, unlike the two-argument call in
        // startThirdLogin.
        getView().getAccountHost().nextPage(AccountPageType.PASSWORD_LOGIN, true, null);
    }

}
