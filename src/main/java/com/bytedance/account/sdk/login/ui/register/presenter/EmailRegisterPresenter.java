/*
 * Drives email registration: sendCode asks the account API to mail a verification code, and
 * doRegister submits the email and code to verify and register. Both show a loading dialog, then
 * act in their callbacks only while a view is attached. The callbacks report monitoring events and
 * update the register flow held by XAccountFlowManager. Failures pass through a chain of handlers
 * (flow interceptor, view interceptor for registration only, then the code-1023 redirect to login)
 * before an error message is shown. switchLogin starts a login flow that carries the register
 * flow's config and then finishes the previous flow controller.
 */
package com.bytedance.account.sdk.login.ui.register.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.RegisterFlow;
import com.bytedance.account.sdk.login.ui.register.contract.EmailRegisterContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.EmailRegisterVerifyQueryObj;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.EmailRegisterVerifyCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegisterPresenter extends BaseRegisterPresenter<EmailRegisterContract.View>
        implements EmailRegisterContract.Presenter {

    public EmailRegisterPresenter(Context context) {
        super(context);
    }

    /**
     * Shared by the send and register failure paths. For error code 1023 it toasts the message,
     * reports the register flow as failed and opens login page 5 with the email under
     * extra_login_account. It returns true so the caller stops; for any other code it does nothing
     * and returns false.
     */
    private boolean onEmailRegistered(int errorCode, String errorMsg, String email) {
        if (errorCode == 1023) {
            getView().showToast(errorMsg);

            XAccountFlowManager.onFlowError(XAccountFlowManager.getInstance().registerFlow(),
                    FlowResp.error(errorCode, errorMsg));

            Bundle bundle = new Bundle();
            bundle.putString("extra_login_account", email);
            switchLogin(5, bundle);
            return true;
        }
        return false;
    }

    @Override
    public void doRegister(String email, String code, Map<String, String> mobileParams) {
        // Only the dialog depends on an attached view; the request below is sent either way.
        if (hasView()) {
            getView().showLoadingDialog();
        }
        // mobileParams must be non-null and mutable. It gains email_logic_type here, is sent with
        // the request, and is copied into the success bundle.
        mobileParams.put("email_logic_type", String.valueOf(3));
        MonitorUtils.loginSubmit("email_code", null, true);
        // The call is asynchronous. Each callback checks hasView(), so if the view detached
        // meanwhile the result is dropped entirely, including flow success or error reporting and
        // monitoring.
        BDAccountExtraApiImpl.instance().emailRegisterVerifyLogin(
                email, code, 1, mobileParams, "",
                new EmailRegisterVerifyCallback() {
                    @Override
                    public void onSuccess(MobileApiResponse<EmailRegisterVerifyQueryObj> response) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            getView().showToast(
                                    getContext().getString(R.string.xaccountkit_toast_success));

                            // The flow result holds the email plus every parameter whose key is
                            // non-empty. For example, after the put above it includes
                            // email_logic_type "3".
                            Bundle bundle = new Bundle();
                            bundle.putString("email", email);

                            for (Map.Entry<String, String> entry : mobileParams.entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey())) {
                                    bundle.putString(entry.getKey(), entry.getValue());
                                }
                            }

                            // Flow success is reported before the page is finished, so flow
                            // listeners run while the host is still open.
                            XAccountFlowManager.onFlowSuccess(
                                    XAccountFlowManager.getInstance().registerFlow(), bundle);
                            getView().getAccountHost().finishPage();

                            MonitorUtils.loginResult(null, null, "email_code",
                                    null, true, true, true, 0, null);
                        }
                    }

                    @Override
                    public void onError(MobileApiResponse<EmailRegisterVerifyQueryObj> response,
                            int errorCode) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            RegisterFlow flow = XAccountFlowManager.getInstance().registerFlow();
                            // Code 1023 is left to onEmailRegistered, which reports the flow error
                            // itself. If an interceptor returns first, no flow error is reported
                            // for that code.
                            if (errorCode != 1023) {
                                XAccountFlowManager.onFlowError(flow,
                                        FlowResp.error(errorCode, response.errorMsg));
                            }

                            // The message chosen here, falling back to mDefaultErrorSting when the
                            // response has none, is the one used for monitoring, the interceptors
                            // and display.
                            String errorMsg = TextUtils.isEmpty(response.errorMsg) ?
                                    mDefaultErrorSting : response.errorMsg;
                            MonitorUtils.loginResult(null, null, "email_code",
                                    null,
                                    false, false, true, errorCode, errorMsg);

                            // data is null when the response has no result, and also when result
                            // lacks a "data" object, since optJSONObject returns null then.
                            JSONObject data = response.result == null ? null
                                    : response.result.optJSONObject("data");
                            // requestData echoes the user's input for the interceptors. A
                            // JSONException is only printed, so they may get a partly filled
                            // object.
                            JSONObject requestData = new JSONObject();
                            try {
                                requestData.put("email", email);
                                requestData.put("code", code);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Handlers run in order: flow interceptor, then the view's
                            // onExtraIntercept, then the 1023 redirect. The first to return true
                            // ends handling; only if none does is the error message shown.
                            boolean intercept = XAccountFlowManager.onFlowInterceptRequestError(
                                    flow, RequestTypeConstants.REGISTER_BY_EMAIL_VERIFY_CODE,
                                    errorCode, errorMsg, requestData, data);
                            if (intercept) {
                                return;
                            }
                            if (getView().onExtraIntercept(errorCode, errorMsg, requestData,
                                    data)) {
                                return;
                            }
                            if (onEmailRegistered(errorCode, errorMsg, email)) {
                                return;
                            }
                            getView().showErrorMsg(errorMsg);
                        }
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendCode(String email, boolean isResend) {
        if (hasView()) {
            getView().showLoadingDialog();
        }

        BDAccountExtraApiImpl.instance().emailSendCode(email, null, null, 1,
                3, null, null, new EmailSendCodeCallback() {
            @Override
            public void onError(MobileApiResponse<EmailSendCodeQueryObj> response, int errorCode) {
                // Follows the same failure chain as registration but has no onExtraIntercept step.
                // No flow error is reported here except through onEmailRegistered for code 1023.
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    String errorMsg =
                            TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting :
                                    response.errorMsg;
                    MonitorUtils.sendSms(XAccountFlowManager.getInstance().registerFlow(),
                            isResend,
                            1, "mail", false, errorCode, errorMsg, true);

                    JSONObject data = response.result == null ? null
                            : response.result.optJSONObject("data");
                    JSONObject requestData = new JSONObject();
                    try {
                        requestData.put("email", email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    boolean intercept = XAccountFlowManager.onFlowInterceptRequestError(
                            XAccountFlowManager.getInstance().registerFlow(),
                            RequestTypeConstants.EMAIL_SEND_CODE,
                            errorCode, errorMsg,
                            requestData, data);
                    if (intercept) {
                        return;
                    }
                    if (onEmailRegistered(errorCode, errorMsg, email)) {
                        return;
                    }
                    getView().showErrorMsg(errorMsg);
                }
            }

            @Override
            public void onSuccess(MobileApiResponse<EmailSendCodeQueryObj> response) {
                if (hasView()) {
                    getView().onEmailSent();
                    getView().dismissLoadingDialog();
                    MonitorUtils.sendSms(XAccountFlowManager.getInstance().registerFlow(),
                            isResend,
                            1, "mail", true, 0, null, true);
                }
            }
        });
    }

    @Override
    public void switchLogin(int fromPage, Bundle params) {
        if (!hasView() || getView().getAccountHost().isHostFinishing()) {
            return;
        }
        AbsFlow flow = XAccountFlowManager.getInstance().registerFlow();
        if (null == flow) {
            return;
        }
        // The controller is read before startLogin, so the one finished below is the controller
        // that was current on entry, not whatever startLogin leaves current.
        AccountFlowController controller =
                XAccountImpl.getInstance().getCurrentFlowController();

        // The login flow reuses the current custom UI config and the register flow's config. The
        // cast throws ClassCastException if that config is not a RegisterFlowConfig. fromPage
        // picks the login page and params travel as its extras.
        XAccountImpl.getInstance().startLogin(new LoginFlowConfig.Builder()
                .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                .setRegisterFlowConfig((RegisterFlowConfig) flow.getFlowConfig())
                .setLoginPage(fromPage)
                .setParams(params)
                .build());
        if (null != controller) {
            controller.flowFinish();
        }
    }
}
