/*
 * Handles the phone-number step of SMS login. It checks the number's format, requests a login code
 * and, on success, opens the code-input page with the number, area code, carrier and masking flag.
 * onCreate restores the carrier from the saved state and sets the class-wide 6-digit switch on
 * SendCodeParam. Send failures are logged to monitoring and offered to the flow manager before any
 * error message appears.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.MobileSmsLoginContract;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSmsLoginPresenter extends BaseLoginPresenter<MobileSmsLoginContract.View> implements MobileSmsLoginContract.Presenter, ThirdPartyLoginHelper.ThirdPartyLoginCallback {

    /**
     * Read from the "carrier" key of the saved state; it stays null when there is no saved state
     * and is passed on to the code-input page either way.
     */
    private String mCarrier;

    public MobileSmsLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCarrier = savedInstanceState.getString("carrier");
        }
        // The setter is called on the class itself, so it applies to every SendCodeParam built
        // afterwards, not only to this presenter's requests.
        SendCodeParam.setIs6Digits(use6Digits());
    }

    @Override
    public void sendSmsCode(final String areaCode, String authInfo, final boolean needMaskMobile) {
        // Area code and number are joined without a separator, so "+1" and "5550100" become
        // "+15550100".
        final String mobile = areaCode + authInfo;
        // Only numbers classed as inland yet failing the mobile format are rejected; numbers not
        // classed as inland skip the format check.
        if (CommonUtils.isInlandMobile(mobile) && !CommonUtils.isMobileNum(mobile)) {
            if (hasView()) {
                getView().showErrorMsg(getContext().getString(R.string.account_x_mobile_num_error_tips));
            }
            return;
        }
        KeyboardController.hideKeyboard(getContext());

        getView().showLoadingDialog();
        // 24 is the code type sent with the request and is the same value reported by both
        // MonitorUtils.sendSms calls below.
        SendCodeParam sendCodeParam = new SendCodeParam.Builder(mobile, 24).build();

        BDAccountCommonApiImpl.instance().sendCode(sendCodeParam, new AccountSdkCallback<SendCodeResponseData>() {
            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> errResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    // An empty server message falls back to the base class default error string.
                    String errorTips = TextUtils.isEmpty(errResponse.errorMessage) ? mDefaultErrorSting : errResponse.errorMessage;
                    MonitorUtils.sendSms(mLoginFlow, false, 24, "text",
                            false, errResponse.errorCode, errorTips);
                    // The response's "data" object goes to the interceptor when jsonResult exists;
                    // otherwise null is passed.
                    JSONObject A1038Response = errResponse.data.jsonResult != null ? errResponse.data.jsonResult.optJSONObject("data") : null;
                    JSONObject params = new JSONObject();
                    try {
                        // The interceptor gets the number without its area code.
                        params.put("mobile", authInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When the flow manager intercepts the failure, no error message is shown.
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, RequestTypeConstants.GET_SMS_CODE,
                            errResponse.errorCode, errorTips, params, A1038Response)) {
                        return;
                    }
                    getView().showErrorMsg(errorTips);
                }
            }

            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> sucResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onSendSmsCodeSuccess();
                    Bundle bundle = new Bundle();
                    // The code-input page gets this page type as "from_account_page" and the
                    // number and area code as separate entries.
                    bundle.putInt("from_account_page", AccountPageType.MOBILE_SMS_LOGIN);
                    bundle.putString("mobile_num", authInfo);
                    bundle.putString("area_code", areaCode);
                    bundle.putString("carrier", mCarrier);
                    bundle.putBoolean("need_mask_mobile", needMaskMobile);
                    getView().getAccountHost().nextPage(AccountPageType.SMS_CODE_INPUT, bundle);
                    MonitorUtils.sendSms(mLoginFlow, false, 24, "text",
                            true, 0, null);
                }
            }
        });
    }

    /**
     * Both verify-ticket callbacks are empty, so a verify-ticket result routed to this presenter
     * has no effect on the page.
     */
    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int error, UserApiResponse response) {
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {

    }
}
