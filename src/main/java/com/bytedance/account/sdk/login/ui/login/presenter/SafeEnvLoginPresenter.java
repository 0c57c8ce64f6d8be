/*
 * Runs a page that offers login back into the most recently saved account.
 * startGetHistoryLoginAccount queries the latest saved LoginInfo. If one exists, it is shown and a
 * device one-login check runs; that check stores a ticket and sets mIsEnvSafe when the server
 * returns one. With no saved account, or when the query fails, the page is replaced by the
 * SAFE_ENV_LOGIN page type. clickLogin then continues with the ticket when the environment is
 * safe, and otherwise calls the inherited startThirdLogin. One-login and verify errors report a
 * flow error, log it and offer it for interception, then fall back to a toast and the
 * SAFE_ENV_LOGIN page. Third-party errors fall back to MOBILE_ONE_LOGIN.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.SafeEnvLoginContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.api.response.DeviceOneLoginContinueResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.entity.LoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 登录历史账号
 */
public class SafeEnvLoginPresenter extends BaseLoginPresenter<SafeEnvLoginContract.View> implements SafeEnvLoginContract.Presenter {
    /**
     * Set to true only by a successful env check with a non-empty ticket, and never reset in this
     * class; it decides which way clickLogin goes.
     */
    private boolean mIsEnvSafe;
    /**
     * Ticket from canDeviceOneLogin, used by deviceOneLoginContinue and packed under
     * "one_login_ticket" for interception; it stays null until a check returns one.
     */
    private String mOneLoginTicket;

    public SafeEnvLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void startGetHistoryLoginAccount() {
        getView().showLoadingDialog();
        BDAccountDelegateInner.getSaveAPI().queryLatest(new QueryCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (hasView()) {
                    // A null LoginInfo is handled the same as a query error.
                    if (loginInfo != null) {
                        getView().onGetHistoryLoginAccountSuccess(loginInfo);
                        // The env check starts only after a saved account is shown, so mIsEnvSafe
                        // is false until it returns.
                        checkEnv();
                    } else {
                        noLocalHistoryLoginAccount();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (hasView()) {
                    noLocalHistoryLoginAccount();
                }
            }
        });
    }

    private void checkEnv() {
        BDAccountAPIV3Impl.instance().canDeviceOneLogin(new CanDeviceOneLoginCallback() {
            @Override
            public void onSuccess(CanDeviceOneLoginResponse response) {
                if (hasView()) {
                    // The environment counts as safe only when the response is non-null with a
                    // non-empty ticket; otherwise the state is left unchanged, and the view is
                    // told the check finished either way.
                    if (response != null && !TextUtils.isEmpty(response.oneLoginTicket)) {
                        mIsEnvSafe = true;
                        mOneLoginTicket = response.oneLoginTicket;
                    }
                    getView().onCheckEnvFinish();
                }
            }

            @Override
            public void onError(CanDeviceOneLoginResponse response, int code) {
                if (hasView()) {
                    getView().onCheckEnvFinish();
                }
            }
        });
    }

    private void noLocalHistoryLoginAccount() {
        getView().dismissLoadingDialog();
        // Replaces this page rather than stacking a new one on top.
        getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.SAFE_ENV_LOGIN, null);
    }

    @Override
    public void clickLogin(String accountNum) {
        // A click that comes before the env check returns, or after it fails, goes to third-party
        // login because the flag is still false.
        if (mIsEnvSafe) {
            startSafeEnvOneLogin();
        } else {
            startThirdLogin(accountNum);
        }
    }

    @Override
    public boolean isEnvSafe() {
        return mIsEnvSafe;
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            XAccountFlowManager.onFlowSuccess(mLoginFlow);
            MonitorUtils.loginResult("trustdevice_one_click", null, true, response.userInfo.isNewUser, 0, null);
            getView().getAccountHost().finishPage();
        }
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int errorCode, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            // The flow error uses response.error and the raw message, which may still be empty;
            // the default text is substituted only for logging and interception.
            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(response.error, response.errorMsg));
            String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
            MonitorUtils.loginResult("trustdevice_one_click", null, false, false, response.error, errorMsg);
            JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
            JSONObject dataPacket = new JSONObject();
            try {
                // The ticket is packed so an interceptor of SAFE_ENV_ONE_LOGIN errors can resume
                // with it.
                dataPacket.put("one_login_ticket", mOneLoginTicket);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.SAFE_ENV_ONE_LOGIN, response.error, errorMsg, dataPacket, data)) {
                return;
            }

            // When no interceptor claims the error, the user is told to switch login type and the
            // page is replaced.
            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.SAFE_ENV_LOGIN, null);
        }
    }

    /**
     * 使用一键登录 ticket 继续登录
     */
    @Override
    public void startSafeEnvOneLogin() {
        getView().showLoadingDialog();
        MonitorUtils.loginSubmit("trustdevice_one_click", null);
        mAccountAPI.deviceOneLoginContinue(mOneLoginTicket, new DeviceOneLoginContinueCallback() {
            @Override
            public void onSuccess(DeviceOneLoginContinueResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    XAccountFlowManager.onFlowSuccess(mLoginFlow);
                    MonitorUtils.loginResult("trustdevice_one_click", null, true, response.userInfo.isNewUser, 0, null);
                    getView().getAccountHost().finishPage();
                }
            }

            @Override
            public void onError(DeviceOneLoginContinueResponse response, int code) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    // Here the callback's code is used, again with the message before the default
                    // is substituted.
                    XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(code, response.errorMsg));
                    String errorMessage = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    MonitorUtils.loginResult("trustdevice_one_click", null, false, false, code, errorMessage);
                    JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
                    JSONObject dataPacket = new JSONObject();
                    try {
                        dataPacket.put("one_login_ticket", mOneLoginTicket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same interception and fallback as onVerifyLoginFailed, so both one-login
                    // failure paths end on the same page.
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.SAFE_ENV_ONE_LOGIN, code, errorMessage, dataPacket, data)) {
                        return;
                    }

                    getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                    getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.SAFE_ENV_LOGIN, null);
                }
            }
        });

    }

    @Override
    public void onThirdLoginError(String requestType, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            String errorMsg;

            int errorCode = response.error;
            // 把外层错误码转换成内层错误码
            if (errorCode == -1001 || errorCode == -1004) {
                errorCode = response.mDetailErrorCode;
                errorMsg = response.mDetailErrorMsg;
            } else {
                errorMsg = response.errorMsg;
            }
            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(requestType, errorCode, errorMsg));

            // The monitor label comes from the third-party requestType, not from a fixed string.
            MonitorUtils.loginResult(MonitorUtils.getLoginMethod(requestType), null, false, false, errorCode, errorMsg);
            JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
            // No dataPacket is sent for third-party errors; the requestType is passed along so the
            // interceptor can tell platforms apart.
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.THIRD_PARTY_LOGIN, requestType, errorCode, errorMsg, null, data)) {
                return;
            }

            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            // Unlike the one-login paths, this pushes the MOBILE_ONE_LOGIN page instead of
            // replacing the current one.
            getView().getAccountHost().nextPage(AccountPageType.MOBILE_ONE_LOGIN, null);
        }
    }
}
