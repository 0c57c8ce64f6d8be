/*
 * Drives a one-tap phone-number login page. It first asks the carrier helper for a masked phone
 * number and carrier type, then requests a carrier token to log in. On failure it lets the flow
 * manager intercept the error, or else moves to SMS login or reloads this page. The helper exists
 * only between onCreate and onDestroy, so startGetSecretPhone and startMobileOneLogin must run in
 * that window. Carrier fields set while fetching the number feed the getters, the monitoring calls
 * and the "carrier" argument passed to later pages. Each asynchronous callback checks hasView
 * before touching the view.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.MobileOneLoginContract;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.platform.OnekeyLoginAdapter;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileOneLoginPresenter extends BaseLoginPresenter<MobileOneLoginContract.View> implements MobileOneLoginContract.Presenter, ThirdPartyLoginHelper.ThirdPartyLoginCallback {
    private static final String TAG = "MobileOneLoginPresenter";

    /**
     * Normalised carrier key that stays null until judgeNetworkTypeText recognises an operator;
     * null is then what reaches monitoring and the "carrier" bundle entries.
     */
    private String mCarrierType;
    private String mCarrierTypeText;
    private String mMobileNum;
    /**
     * Created in onCreate and released in onDestroy; before onCreate it is null, so the start
     * methods and onDestroy depend on onCreate having run.
     */
    private MobileOneLoginHelper mOneLoginHelper;

    public MobileOneLoginPresenter(Context context) {
        super(context);
    }

    /**
     * When the masked number cannot be fetched, the current page is replaced by a fresh one-login
     * page with no arguments.
     */
    private void getSecretPhoneFail() {
        getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.MOBILE_ONE_LOGIN, null);
    }

    /**
     * The number is stored before the view is notified, so a getSecretPhone call made from
     * onGetSecretPhoneSuccess already returns it.
     */
    private void getSecretPhoneSuccess(String phone) {
        mMobileNum = phone;

        getView().onGetSecretPhoneSuccess();
    }

    /**
     * Maps the raw operator string to a key and a localised label; "telecom_v2" folds into
     * "telecom". A null or unrecognised operator leaves both fields as they were.
     */
    private void judgeNetworkTypeText(String operator) {
        if ("mobile".equals(operator)) {
            mCarrierType = "mobile";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_mobile);
        } else if ("telecom".equals(operator) || "telecom_v2".equals(operator)) {
            mCarrierType = "telecom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_telecom);
        } else if ("unicom".equals(operator)) {
            mCarrierType = "unicom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_unicom);
        }
    }

    @Override
    public String getCarrier() {
        return mCarrierType;
    }

    @Override
    public String getCarrierText() {
        return mCarrierTypeText;
    }

    @Override
    public String getSecretPhone() {
        return mMobileNum;
    }

    @Override
    public boolean loginContinue(RequestInterceptParams params, Map<String, String> extraParams) {
        // The base class handles the request types it knows; this class checks for the one-login
        // continuation only when the base declines.
        if (super.loginContinue(params, extraParams)) {

            return true;
        }

        if (params.requestType == RequestTypeConstants.MOBILE_ONE_LOGIN) {
            // Without request params nothing is sent and false is returned, the same result as an
            // unhandled type.
            if (params.requestParams == null) {
                return false;
            }

            if (hasView()) {
                getView().showLoadingDialog();
            }

            // The key from the data packet, together with extraParams, continues the quick-auth
            // login on the server.
            final String smsCodeKey = params.dataPacket.optString("sms_code_key");
            BDAccountAPIV3Impl.instance().quickAuthLoginContinue(smsCodeKey, extraParams, new LoginByTicketCallback() {
                @Override
                public void onError(LoginByTicketResponse response, int error) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();

                        // Params reported on error start as a copy of extraParams, or an empty
                        // object when it is null, and then get sms_code_key added.
                        JSONObject params = null;
                        if (extraParams == null) {
                            params = new JSONObject();
                        } else {
                            params = new JSONObject(extraParams);
                        }
                        try {
                            params.put("sms_code_key", smsCodeKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(error, response.errorMsg));
                        MonitorUtils.loginResult("one_click", mCarrierType, false, false, error, response.errorMsg);
                        // Flow error and monitoring are recorded before this check, so they happen
                        // whether or not the flow manager intercepts. A true result hands control
                        // to the interceptor and skips the toast and the move to SMS login.
                        if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.ONE_KEY_LOGIN_CONTINUE, error, response.errorMsg, params, response.rawData)) {
                            return;
                        }

                        getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                        Bundle bundle = new Bundle();
                        bundle.putString("carrier", mCarrierType);
                        getView().getAccountHost().nextPage(AccountPageType.MOBILE_SMS_LOGIN, bundle);
                    }
                }

                @Override
                public void onSuccess(LoginByTicketResponse response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        XAccountFlowManager.onFlowSuccess(mLoginFlow);
                        MonitorUtils.loginResult("one_click", mCarrierType, true, response.getUserInfo().isNewUser, 0, null);

                        getView().getAccountHost().finishPage();
                    }
                }
            });
            // True means the request was taken over and its outcome arrives later through the
            // callback above.
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOneLoginHelper = new MobileOneLoginHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mOneLoginHelper.destroy();
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, final int error, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            JSONObject paramsObj = new JSONObject();
            try {
                paramsObj.put("verify_ticket", params.dataPacket.optString("verify_ticket"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(error, response.errorMsg));
            MonitorUtils.loginResult("one_click", mCarrierType, false, false, error, response.errorMsg);
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.LOGIN_BY_VERIFY_TICKET, error, response.errorMsg, paramsObj, response.result == null ? null : response.result.optJSONObject("data"))) {
                return;
            }
            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            Bundle bundle = new Bundle();
            bundle.putString("carrier", mCarrierType);
            getView().getAccountHost().nextPage(AccountPageType.MOBILE_SMS_LOGIN, bundle);
        }
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            XAccountFlowManager.onFlowSuccess(mLoginFlow);
            MonitorUtils.loginResult("one_click", mCarrierType, true, response.userInfo.isNewUser, 0, null);

            getView().getAccountHost().finishPage();
        }
    }

    // 获取脱敏手机号
    @Override
    public void startGetSecretPhone() {
        if (hasView()) {
            getView().showLoadingDialog();
        }

        // On success the "net_type" entry sets the carrier fields before the "security_phone"
        // number is stored and the view is notified, so the view can read both.
        mOneLoginHelper.getPhoneInfo(new AuthorizeCallback() {
            @Override
            public void onError(AuthorizeErrorResponse errorResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getSecretPhoneFail();
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    String secretPhoneNum = bundle.getString("security_phone");
                    String operator = bundle.getString("net_type");
                    judgeNetworkTypeText(operator);
                    getSecretPhoneSuccess(secretPhoneNum);
                }
            }
        });
    }

    @Override
    public void startMobileOneLogin() {
        if (hasView()) {
            getView().showLoadingDialog();
        }

        // The submit event carries mCarrierType, which is still null if the masked-number fetch
        // never succeeded.
        MonitorUtils.loginSubmit("one_click", mCarrierType);
        // The adapter takes the current InitParams block-login flag.
        mOneLoginHelper.getToken(new OnekeyLoginAdapter(getContext(), InitParams.getCurrentParams().isSupportBlockLogin()) {
            @Override
            public void onLoginError(AuthorizeErrorResponse errorResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    OnekeyLoginErrorResponse oneKeyErrorResponse = (OnekeyLoginErrorResponse) errorResponse;

                    int errorCode = 0;
                    String errorMsg = null;
                    int requestType = 0;
                    // errorType decides what is reported. Type 4 reports MOBILE_ONE_LOGIN with the
                    // server error and message. Types 2 and 3 report GET_CARRIER_TOKEN with the
                    // platform code parsed to an int; an unparsable code such as "abc" is logged
                    // and leaves errorCode 0. Any other type reports request type 0, code 0 and a
                    // null message.
                    switch (oneKeyErrorResponse.errorType) {
                        case 4: {
                            requestType = RequestTypeConstants.MOBILE_ONE_LOGIN;
                            errorCode = oneKeyErrorResponse.error;
                            errorMsg = oneKeyErrorResponse.errorMsg;
                        }
                        break;
                        case 2:
                        case 3: {
                            requestType = RequestTypeConstants.GET_CARRIER_TOKEN;
                            try {
                                errorCode = Integer.parseInt(oneKeyErrorResponse.platformErrorCode);
                            } catch (Exception e) {
                                LogWrapper.warning(TAG, e.getMessage());
                            }
                            errorMsg = oneKeyErrorResponse.platformErrorMsg;
                        }
                        break;
                    }

                    // The interceptor receives the adapter's provider app id, its token and its
                    // "from" value.
                    JSONObject paramsObj = new JSONObject();
                    try {
                        paramsObj.put("platform_app_id", this.getProviderAppId());
                        paramsObj.put("auth_code", this.getToken());
                        paramsObj.put("carrier", this.getFrom());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, errorMsg));
                    MonitorUtils.loginResult("one_click", mCarrierType, false, false, errorCode, errorMsg);
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, requestType, errorCode, errorMsg, paramsObj, oneKeyErrorResponse.rawResult)) {
                        return;
                    }

                    getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                    Bundle bundle = new Bundle();
                    bundle.putString("carrier", mCarrierType);
                    // Unlike the other failure paths, this one reloads the one-login page in place
                    // with the carrier instead of going to SMS login.
                    getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.MOBILE_ONE_LOGIN, bundle);
                }
            }

            @Override
            public void onLoginSuccess(LoginByTicketResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    XAccountFlowManager.onFlowSuccess(mLoginFlow);
                    MonitorUtils.loginResult("one_click", mCarrierType, true, response.getUserInfo().isNewUser, 0, null);

                    getView().getAccountHost().finishPage();
                }
            }
        });
    }
}
