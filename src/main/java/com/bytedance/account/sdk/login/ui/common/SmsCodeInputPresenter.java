/*
 * Runs an SMS verification-code screen that serves either phone login or phone binding. It
 * requests codes, submits code login or binding, and reports each outcome to a login or bind flow,
 * to monitoring and to the view. onCreate restores the origin page, bind-login details and
 * tracking values from the saved bundle and picks the code type from the origin page. It also
 * registers this presenter with both block-error handlers, and onDestroy removes it again. Error
 * callbacks follow one order: dismiss loading, report a flow error and a monitor event, offer the
 * error to the flow's interceptor, and show the message only if the interceptor declines.
 * loginContinue and loginByVerifyTicket resume an intercepted SMS login.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.handle.LoginBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RegisterBlockErrorHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.mobile.query.BindMobileQueryObj;
import com.bytedance.sdk.account.mobile.query.MobileQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginOnlyQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

import platform.account.bind.callback.AuthBindLoginCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the screen's presenter contract and both block-error handler interfaces, so one
 * instance handles user actions and also resumes intercepted requests.
 */
public class SmsCodeInputPresenter extends BaseBusinessPresenter<SmsCodeInputContract.View> implements SmsCodeInputContract.Presenter, LoginBlockErrorHandler.IVerifyLoginHandler, RegisterBlockErrorHandler.ILoginContinueHandler {
    /**
     * Both flows are fetched once in onCreate. Login and verify-ticket results go to mLoginFlow,
     * and bind results go to mBindMobileFlow.
     */
    private BindMobileFlow mBindMobileFlow;
    private LoginFlow mLoginFlow;
    private IBDAccountAPIV3 mAccountAPI;

    /**
     * Origin page read from the saved bundle. It stays 0 when the bundle is null, and it selects
     * the flow and code type by comparison with MOBILE_SMS_LOGIN and MOBILE_SMS_BIND.
     */
    private int mFromPage;
    /**
     * Code type passed to each send-code request: 24 for login, 8 for binding.
     */
    private int mSendCodeType;

    /**
     * When true, mobileSmsBind uses the platform auth-bind-login call with the profile key and
     * target app id below instead of a plain mobile bind.
     */
    private boolean mIsBindLogin;
    private String mProfileKey;
    private String mTargetPlatformAppId;

    /**
     * Tracking values passed to monitor calls. They stay null unless the bundle supplies them.
     */
    private String mEnterFrom;
    private String mCarrier;

    public SmsCodeInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAccountAPI = BDAccountAPIV3Impl.instance();
        // Default of 24, so a null bundle or an unmatched origin page still requests login-type
        // codes.
        mSendCodeType = 24;

        mBindMobileFlow = XAccountFlowManager.getInstance().bindMobileFlow();
        mLoginFlow = XAccountFlowManager.getInstance().loginFlow();

        // All page settings come from this bundle. When it is null, the fields keep their
        // defaults: 0, false and null.
        if (savedInstanceState != null) {
            mFromPage = savedInstanceState.getInt("from_account_page");
            mIsBindLogin = savedInstanceState.getBoolean("is_bind_Login", false);
            mProfileKey = savedInstanceState.getString("profile_key");
            mTargetPlatformAppId = savedInstanceState.getString("target_platform_app_id");
            // Any other origin page leaves the code type at its default of 24.
            if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                mSendCodeType = 24;
            } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                mSendCodeType = 8;
            }
            mCarrier = savedInstanceState.getString("carrier");
            mEnterFrom = savedInstanceState.getString("enter_from");
        }

        // The six-digit setting is static on SendCodeParam and is set here, before any code
        // request is built.
        SendCodeParam.setIs6Digits(use6Digits());

        // Registration lets the handlers reach loginContinue and loginByVerifyTicket on this
        // instance. onDestroy must undo it.
        LoginBlockErrorHandler.getInstance().registerHandler(this);
        RegisterBlockErrorHandler.getInstance().registerHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters so the handlers no longer reach this presenter after the page is destroyed.
        LoginBlockErrorHandler.getInstance().unregisterHandler(this);
        RegisterBlockErrorHandler.getInstance().unregisterHandler(this);
    }

    @Override
    public void mobileSmsBind(String countryCode, String mobile, String code) {
        // Each callback dismisses this dialog, but only while a view is still attached.
        getView().showLoadingDialog();
        MonitorUtils.bindMobileSubmit(getContext(), mEnterFrom, "sms_bind");

        // The country code and local number are joined without a separator; for example, "+1" and
        // "5551234" give "+15551234".
        String fullNumber = countryCode + mobile;

        // Bind-login sends the target app id and profile key along with the number and code; the
        // other branch binds only the number and code.
        if (mIsBindLogin) {
            BDAccountPlatformImpl.instance().authBindLoginWithProfileKey(mTargetPlatformAppId, fullNumber, code, mProfileKey, null, new AuthBindLoginCallback() {
                @Override
                public void onBindExist(UserApiResponse userApiResponse, String profileKey, String platform, String conflictUser) {
                    // The result can arrive after the view has detached. In that case nothing is
                    // shown, and no flow report or monitor event is sent.
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        // Uses the server message, or the base presenter's default text when that
                        // message is null or empty.
                        String errorMsg = TextUtils.isEmpty(userApiResponse.errorMsg) ? mDefaultErrorSting : userApiResponse.errorMsg;

                        XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(userApiResponse.error, errorMsg));
                        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, userApiResponse.error, errorMsg);
                        // Passes the response's "data" object, if any, together with the request
                        // details to the interceptor so it can act on the failed bind.
                        JSONObject jsonResult = userApiResponse.result;
                        JSONObject data = jsonResult != null ? jsonResult.optJSONObject("data") : null;
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("platform_app_id", mTargetPlatformAppId);
                            extra.put("mobile", fullNumber);
                            extra.put("profile_key", mProfileKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A true result means the flow took over the error, so the generic message
                        // is not shown.
                        if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow,
                                RequestTypeConstants.SMS_BIND, userApiResponse.error, errorMsg,
                                extra, data)) {
                            return;
                        }

                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onBindError(UserApiResponse userApiResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        String errorMsg = TextUtils.isEmpty(userApiResponse.errorMsg) ? mDefaultErrorSting : userApiResponse.errorMsg;

                        XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(userApiResponse.error, errorMsg));
                        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, userApiResponse.error, errorMsg);
                        JSONObject jsonResult = userApiResponse.result;
                        JSONObject data = jsonResult != null ? jsonResult.optJSONObject("data") : null;
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("platform_app_id", mTargetPlatformAppId);
                            extra.put("mobile", fullNumber);
                            extra.put("profile_key", mProfileKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow,
                                RequestTypeConstants.SMS_BIND, userApiResponse.error, errorMsg,
                                extra, data)) {
                            return;
                        }
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onBindSuccess(UserApiResponse userApiResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // On success the flow is told first, then the page is closed; unlike plain
                        // binding, no toast is shown.
                        XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, true, 0, null);
                        getView().getAccountHost().finishPage();
                    }
                }
            });
        } else {
            // Binding without a password, using only the joined number and the code.
            mAccountAPI.bindMobileNoPassword(fullNumber, code, null, 0, new BindMobileCallback() {
                @Override
                public void onSuccess(MobileApiResponse<BindMobileQueryObj> apiResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, true, 0, null);
                        getView().showToast(getContext().getString(R.string.account_x_bind_mobile_success));
                        getView().getAccountHost().finishPage(); // finish after toast
                    }
                }

                @Override
                public void onError(MobileApiResponse<BindMobileQueryObj> apiResponse, int errorCode) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        String errorMsg = TextUtils.isEmpty(apiResponse.errorMsg) ? mDefaultErrorSting : apiResponse.errorMsg;

                        XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(errorCode, errorMsg));
                        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, errorCode, errorMsg);
                        JSONObject data = null;
                        // The "data" object stays null when the response carries no jsonResult.
                        if (apiResponse.mobileObj.jsonResult != null) {
                            data = apiResponse.mobileObj.jsonResult.optJSONObject("data");
                        }

                        // Only the mobile number goes into the extra here; the bind-login path
                        // also sends the app id and profile key.
                        JSONObject extraInfo = new JSONObject();
                        try {
                            extraInfo.put("mobile", fullNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow,
                                RequestTypeConstants.SMS_BIND, errorCode, errorMsg,
                                extraInfo, data)) {
                            return;
                        }
                        getView().showErrorMsg(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void sendSmsCode(String countryCode, String mobile) {
        String fullNumber = countryCode + mobile;

        // Hides the keyboard before the loading dialog covers the screen.
        KeyboardController.hideKeyboard(getContext());
        getView().showLoadingDialog();
        // Builds the request with the code type chosen in onCreate: 24 for login origins and 8 for
        // bind origins.
        BDAccountCommonApiImpl.instance().sendCode(new SendCodeParam.Builder(fullNumber, mSendCodeType).build(),
                new AccountSdkCallback<SendCodeResponseData>() {
                    @Override
                    public void onError(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            getView().onSendSmsCodeFinish(false);
                            String errorMsg = TextUtils.isEmpty(accountSdkResponse.errorMessage) ? mDefaultErrorSting : accountSdkResponse.errorMessage;

                            // The monitor event goes to the flow matching the origin page. For any
                            // other origin page, no event is sent.
                            AbsFlow flow;
                            if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                                flow = mLoginFlow;
                                MonitorUtils.sendSms(flow, true, mSendCodeType, "text", false, accountSdkResponse.errorCode, errorMsg);
                            } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                                flow = mBindMobileFlow;
                                MonitorUtils.sendSms(flow, true, mSendCodeType, "text", false, accountSdkResponse.errorCode, errorMsg);
                            }
                            // Pulls the server's "data" object for the interceptor, or null when
                            // there is no jsonResult.
                            JSONObject data = accountSdkResponse.data.jsonResult != null
                                    ? accountSdkResponse.data.jsonResult.optJSONObject("data") : null;
                            JSONObject extra = new JSONObject();
                            try {
                                extra.put("mobile", fullNumber);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Interception is offered only for the two known origin pages. Any
                            // other origin page goes straight to showing the message.
                            if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                                if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                                        RequestTypeConstants.GET_SMS_CODE, accountSdkResponse.errorCode, errorMsg,
                                        extra, data)) {
                                    return;
                                }
                            } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                                if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow,
                                        RequestTypeConstants.GET_SMS_CODE, accountSdkResponse.errorCode, errorMsg,
                                        extra, data)) {
                                    return;
                                }
                            }

                            getView().showErrorMsg(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            getView().onSendSmsCodeFinish(true);

                            // For an unknown origin page, the view is still updated but no monitor
                            // event is sent.
                            AbsFlow flow;
                            if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                                flow = mLoginFlow;
                            } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                                flow = mBindMobileFlow;
                            } else {
                                return;
                            }
                            MonitorUtils.sendSms(flow, true, mSendCodeType, "text", true, 0, null);
                        }
                    }
                });
    }

    @Override
    public void mobileSmsLogin(String fullNumber, String code) {
        // Receives an already-joined full number, unlike the bind and send-code methods.
        getView().showLoadingDialog(getContext().getString(R.string.account_x_doing_login));
        MonitorUtils.loginSubmit("phone_sms", mCarrier);

        // Which login call is used depends on InitParams. Both variants share the same success and
        // error handlers and report failures as SMS_LOGIN, which is the request type loginContinue
        // and loginByVerifyTicket accept.
        if (InitParams.getCurrentParams().isSupportBlockLogin()) {
            mAccountAPI.quickLoginOnly(fullNumber, code, null, new QuickLoginOnlyCallback() {
                @Override
                public void onSuccess(MobileApiResponse<QuickLoginOnlyQueryObj> apiResponse) {
                    onSmsLoginSuccess(apiResponse);
                }

                @Override
                public void onError(MobileApiResponse<QuickLoginOnlyQueryObj> apiResponse, int errorCode) {
                    onSmsLoginError(fullNumber, apiResponse, errorCode, RequestTypeConstants.SMS_LOGIN,
                            null);
                }
            });
        } else {
            mAccountAPI.quickLogin(fullNumber, code, null, new QuickLoginCallback() {
                @Override
                public void onSuccess(MobileApiResponse<QuickLoginQueryObj> apiResponse) {
                    onSmsLoginSuccess(apiResponse);
                }

                @Override
                public void onError(MobileApiResponse<QuickLoginQueryObj> apiResponse, int errorCode) {
                    onSmsLoginError(fullNumber, apiResponse, errorCode, RequestTypeConstants.SMS_LOGIN,
                            null);
                }
            });
        }
    }

    @Override
    public boolean loginContinue(RequestInterceptParams interceptRecord, Map<String, String> migrateInfo) {
        // Only intercepted SMS_LOGIN records are handled. A false return means this presenter did
        // not take the record.
        if (interceptRecord.requestType == RequestTypeConstants.SMS_LOGIN) {
            // Without the original request parameters there is no mobile number to continue with,
            // so the record is declined.
            if (interceptRecord.requestParams == null) {
                return false;
            }

            if (hasView()) {
                getView().showLoadingDialog();
            }

            String mobile = interceptRecord.requestParams.optString("mobile");
            // The continue call sends the sms_code_key from the intercept's data packet, not the
            // code the user typed.
            String smsCodeKey = interceptRecord.dataPacket.optString("sms_code_key");

            mAccountAPI.quickLoginContinue(mobile, smsCodeKey, migrateInfo, new QuickLoginContinueCallback() {
                @Override
                public void onSuccess(MobileApiResponse<QuickLoginContinueQueryObj> response) {
                    onSmsLoginSuccess(response);
                }

                @Override
                public void onError(MobileApiResponse<QuickLoginContinueQueryObj> response, int errorCode) {
                    // Failures here are reported as SMS_LOGIN_CONTINUE and carry migrateInfo, so a
                    // later verify-ticket intercept is still accepted.
                    onSmsLoginError(mobile, response, errorCode, RequestTypeConstants.SMS_LOGIN_CONTINUE, migrateInfo);
                }
            });
            // Returns true as soon as the request is started, before any result arrives.
            return true;
        }
        return false;
    }

    /**
     * Shared success path for the three quick-login response types. isNewUser is read from
     * whichever concrete type arrived, and any other type leaves it false.
     */
    private <T extends MobileQueryObj> void onSmsLoginSuccess(MobileApiResponse<T> response) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            // Reports flow success before logging the result and closing the page.
            XAccountFlowManager.onFlowSuccess(mLoginFlow);

            boolean isNewUser = false;
            T result = response.mobileObj;
            if (result instanceof QuickLoginQueryObj) {
                isNewUser = ((QuickLoginQueryObj) result).mUserInfo.isNewUser;
            } else if (result instanceof QuickLoginOnlyQueryObj) {
                isNewUser = ((QuickLoginOnlyQueryObj) result).mUserInfo.isNewUser;
            } else if (result instanceof QuickLoginContinueQueryObj) {
                isNewUser = ((QuickLoginContinueQueryObj) result).mUserInfo.isNewUser;
            }
            MonitorUtils.loginResult("phone_sms", mCarrier, true, isNewUser, 0, null);

            getView().getAccountHost().finishPage();
        }
    }

    /**
     * step tells the interceptor which request failed: SMS_LOGIN for the first attempt or
     * SMS_LOGIN_CONTINUE for a resumed one.
     */
    private <T extends MobileQueryObj> void onSmsLoginError(String mobile, MobileApiResponse<T> response, int errorCode, int step, Map<String, String> migrateInfo) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            getView().onActionError();
            String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;

            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, errorMsg));
            MonitorUtils.loginResult("phone_sms", mCarrier, false, false, errorCode, errorMsg);
            JSONObject data = null;
            // "data" stays null when the response object has no jsonResult.
            if (response.mobileObj.jsonResult != null) {
                data = response.mobileObj.jsonResult.optJSONObject("data");
            }

            // Copies the migrateInfo entries into the extra, then adds the mobile number; a
            // "mobile" key from migrateInfo is overwritten.
            JSONObject extraInfo = migrateInfo == null ? new JSONObject() : new JSONObject(migrateInfo);

            try {
                extraInfo.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                    step, errorCode, errorMsg,
                    extraInfo, data)) {
                return;
            }
            getView().showErrorMsg(errorMsg);
        }
    }

    @Override
    public boolean loginByVerifyTicket(RequestInterceptParams interceptRecord, String ticket, Map<String, String> extraParams) {
        // Accepts intercepts raised by either the first SMS login or its continue step. Any other
        // request type returns false.
        if (interceptRecord.requestType != RequestTypeConstants.SMS_LOGIN &&
                interceptRecord.requestType != RequestTypeConstants.SMS_LOGIN_CONTINUE) {
            return false;
        }

        if (hasView()) {
            getView().showLoadingDialog();
        }

        // The verify_ticket from the intercept's data packet becomes the key, and the ticket
        // argument is sent alongside it.
        String key = interceptRecord.dataPacket.optString("verify_ticket");

        // A caller-supplied map is reused and filled in place. A new map is created only when the
        // argument is null.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        JSONObject requestParams = interceptRecord.requestParams;
        if (requestParams != null) {
            // Copies each string-valued original request parameter except verify_ticket, replacing
            // same-named entries; for example, {"mobile":"+15551234","verify_ticket":"a","type":3}
            // adds only mobile, and the number is dropped.
            Iterator<String> it = requestParams.keys();
            String keyItem;
            while (it.hasNext()) {
                keyItem = it.next();
                if (TextUtils.equals("verify_ticket", keyItem)) {
                    continue;
                }
                Object v = interceptRecord.requestParams.opt(keyItem);
                if (v instanceof String) {
                    extraParams.put(keyItem, (String) v);
                }
            }
        }

        mAccountAPI.loginByVerifyTicket(key, ticket, extraParams, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onSuccess(UserApiResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    XAccountFlowManager.onFlowSuccess(mLoginFlow);

                    // New-user status comes straight from the response's user info, because this
                    // path returns a plain user response rather than a quick-login object.
                    boolean isNewUser = response.userInfo.isNewUser;
                    MonitorUtils.loginResult("phone_sms", mCarrier, true, isNewUser, 0, null);

                    getView().getAccountHost().finishPage();
                }
            }

            @Override
            public void onError(UserApiResponse response, int errorCode) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onActionError();
                    String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;

                    XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, errorMsg));
                    MonitorUtils.loginResult("phone_sms", mCarrier, false, false, errorCode, errorMsg);
                    JSONObject data = null;
                    if (response.result != null) {
                        data = response.result.optJSONObject("data");
                    }

                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("verify_ticket", key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Failure is reported as LOGIN_BY_VERIFY_TICKET, with only the verify-ticket
                    // key as extra detail.
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                            RequestTypeConstants.LOGIN_BY_VERIFY_TICKET, errorCode, errorMsg,
                            extra, data)) {
                        return;
                    }
                    getView().showErrorMsg(errorMsg);
                }
            }
        });
        // Returns true once the request is started; the result arrives in the callback above.
        return true;
    }
}
