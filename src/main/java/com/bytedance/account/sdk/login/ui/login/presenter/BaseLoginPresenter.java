/*
 * Base presenter for login screens that runs third-party SSO login and the retries that follow a
 * blocked login. startThirdLogin hands the platform to ThirdPartyLoginHelper, whose web OAuth
 * result or callbacks end in onThirdLoginSuccess or onInternalThirdLoginError. Those report to the
 * shared login flow, log through MonitorUtils, and then finish the host page, start a bind-mobile
 * flow, let flow interceptors take the error or show a toast. onCreate must run first: it sets the
 * flow, API and helper and registers the presenter with the two block-error handler singletons
 * until onDestroy removes it.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListenerAdapter;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.handle.LoginBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RegisterBlockErrorHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.login.contract.BaseLoginContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.IBDAccountPlatformAPI;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verify-ticket logins that did not start as third-party logins reach subclasses only through the
 * two abstract hooks; third-party outcomes are settled here.
 */
public abstract class BaseLoginPresenter<V extends BaseLoginContract.View> extends BaseBusinessPresenter<V> implements
        BaseLoginContract.Presenter<V>,
        ThirdPartyLoginHelper.ThirdPartyLoginCallback,
        LoginBlockErrorHandler.IVerifyLoginHandler, RegisterBlockErrorHandler.ILoginContinueHandler {

    private static final String TAG = "BaseLoginPresenter";

    /**
     * Taken from XAccountFlowManager in onCreate and null before it; every flow success or error
     * in this class is reported against it.
     */
    public LoginFlow mLoginFlow;
    /**
     * Built in onCreate with the context cast to Activity, so the presenter must be created with
     * an Activity context.
     */
    private ThirdPartyLoginHelper mThirdPartyLoginHelper;
    public IBDAccountAPIV3 mAccountAPI;

    /**
     * Platform whose login moved into the bind-mobile flow after error 2001; the bind-mobile
     * listener reads it to label its monitor result.
     */
    private String mLoginPendingPlatform;

    /**
     * 第三方登录时是否显示了加载框，回到页面时需要关闭
     */
    private boolean mShowLoadingForThirdLogin;

    /**
     * Completes a third-party login once forced phone binding ends: success ends the login flow
     * and finishes the host page, failure shows the login-failed text and ends the flow with code
     * -18 and that text.
     */
    private final BindMobileFlowListener mBindMobileFlowListener = new BindMobileFlowListenerAdapter() {
        @Override
        public void onFlowFinish(boolean isSuc) {
            // The bind flow can end after this screen has detached; nothing is reported then.
            if (!hasView()) return;

            if (isSuc) {
                XAccountFlowManager.onFlowSuccess(mLoginFlow);
                // The callback carries no response, so the new-user flag comes from the stored
                // user entity; a missing entity counts as not new.
                IBDAccountUserEntity user = BDAccountDelegateInner.instance(getContext()).getUserInfo();
                String loginMethod = MonitorUtils.getLoginMethod(mLoginPendingPlatform);
                MonitorUtils.loginResult(loginMethod, null, true, user != null && user.isNewUser(), 0, null);
                getView().getAccountHost().finishPage();
            } else {
                String msg = getContext().getString(R.string.xaccountkit_toast_login_failed);
                getView().showToast(msg);
                XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(-18, msg));
                String loginMethod = MonitorUtils.getLoginMethod(mLoginPendingPlatform);
                MonitorUtils.loginResult(loginMethod, null, false, false, -18, msg);
            }
        }
    };

    public BaseLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Retries a blocked login with the verify_ticket from the server's data packet plus the ticket
     * argument, and always returns true. String values of the original request params except
     * verify_ticket are copied into extraParams, which is created when null and otherwise changed
     * in place; for params {verify_ticket:a, mobile:x, count:3} only mobile=x is added.
     */
    @Override
    public final boolean loginByVerifyTicket(final RequestInterceptParams params, String ticket, Map<String, String> extraParams) {
        if (hasView()) {
            getView().showLoadingDialog();
        }
        String verifyTicket = params.dataPacket.optString("verify_ticket");
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        if (params.requestParams != null) {
            Iterator<String> ite;
            for (ite = params.requestParams.keys(); ite.hasNext(); ) {
                String key = ite.next();
                // Left out because the ticket goes as its own argument, read from dataPacket
                // rather than requestParams.
                if (TextUtils.equals("verify_ticket", key)) continue;
                Object val = params.requestParams.opt(key);
                // Non-string values such as numbers or nested objects are dropped.
                if (val instanceof String) extraParams.put(key, (String) val);
            }
        }
        mAccountAPI.loginByVerifyTicket(verifyTicket, ticket, extraParams, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onError(UserApiResponse response, int error) {
                // Third-party failures reuse the SSO error path with no auth code, tagged
                // LOGIN_BY_VERIFY_TICKET as request type for interceptors.
                if (params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN || params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN_CONTINUE) {
                    onInternalThirdLoginError(null, params.platform, RequestTypeConstants.LOGIN_BY_VERIFY_TICKET, null, response);
                } else {
                    onVerifyLoginFailed(params, error, response);
                }
            }

            @Override
            public void onSuccess(UserApiResponse response) {
                if (params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN || params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN_CONTINUE) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        XAccountFlowManager.onFlowSuccess(mLoginFlow);
                        MonitorUtils.loginResult(MonitorUtils.getLoginMethod(params.platform), null, true, response.userInfo.isNewUser, 0, null);
                        getView().getAccountHost().finishPage();
                    }
                } else {
                    onVerifyLoginSuccess(params, response);
                }
            }
        });
        return true;
    }

    /**
     * verify 登录成功后的处理，由子 presenter 实现
     */
    public abstract void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response);

    /**
     * @param error   一般包装了内部错误码
     * @param rawData 原始数据包装
     */
    public abstract void onVerifyLoginFailed(RequestInterceptParams params, int error, UserApiResponse rawData);

    /**
     * Continues a third-party SSO login for RegisterBlockErrorHandler, reusing platform_app_id and
     * auth_code from the original request params with the given extraParams. Returns true once the
     * request is sent; returns false, without showing a dialog, for any other request type or when
     * the original params are null.
     */
    @Override
    public boolean loginContinue(final RequestInterceptParams params, Map<String, String> extraParams) {
        if (params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN) {
            if (params.requestParams == null) return false;
            if (hasView()) {
                getView().showLoadingDialog();
            }
            String thirdPartyAppId = params.requestParams.optString("platform_app_id");
            final String authCode = params.requestParams.optString("auth_code");
            BDAccountPlatformImpl.instance().ssoWithAuthCodeLogin(thirdPartyAppId, params.platform,
                    authCode, 0, extraParams, new CommonCallBack<UserApiResponse>() {
                        @Override
                        public void onSuccess(UserApiResponse response) {
                            onThirdLoginSuccess(params.platform, response);
                        }

                        @Override
                        public void onError(UserApiResponse response, int error) {
                            // Errors are tagged THIRD_PARTY_LOGIN_CONTINUE and keep the auth code
                            // and extraParams, so a further interception gets the same packet.
                            onInternalThirdLoginError(authCode, params.platform, RequestTypeConstants.THIRD_PARTY_LOGIN_CONTINUE, extraParams, response);
                        }
                    });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper needs these results to finish logins it started; it exists only after
        // onCreate.
        mThirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The flow, API and helper are all set before the presenter is registered with the block-error
     * handlers whose callbacks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginFlow = XAccountFlowManager.getInstance().loginFlow();
        mAccountAPI = BDAccountAPIV3Impl.instance();

        mThirdPartyLoginHelper = new ThirdPartyLoginHelper((Activity) getContext()) {
            @Override
            public boolean handleWebOauthLogin(final String platform, final String platformAppId, final String authCode) {
                mShowLoadingForThirdLogin = false;

                CommonCallBack<UserApiResponse> callback = new CommonCallBack<UserApiResponse>() {
                    @Override
                    public void onSuccess(UserApiResponse response) {
                        onThirdLoginSuccess(platform, response);
                    }

                    @Override
                    public void onError(UserApiResponse response, int error) {
                        onInternalThirdLoginError(authCode, platform, RequestTypeConstants.THIRD_PARTY_LOGIN, null, response);
                    }
                };

                // Block-login support picks ssoWithAuthCodeOnlyLogin, otherwise
                // ssoWithAuthCodeLogin; both share one callback.
                boolean supportBlock = InitParams.getCurrentParams().isSupportBlockLogin();
                IBDAccountPlatformAPI platformAPI = BDAccountPlatformImpl.instance();
                if (supportBlock) {
                    platformAPI.ssoWithAuthCodeOnlyLogin(platformAppId, platform, authCode, 0, null, callback);
                } else {
                    platformAPI.ssoWithAuthCodeLogin(platformAppId, platform, authCode, 0, null, callback);
                }

                return true;
            }
        };
        LoginBlockErrorHandler.getInstance().registerHandler(this);
        RegisterBlockErrorHandler.getInstance().registerHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginBlockErrorHandler.getInstance().unregisterHandler(this);
        RegisterBlockErrorHandler.getInstance().unregisterHandler(this);
    }

    /**
     * If a third-party login left the loading dialog up and no web OAuth result cleared the flag,
     * the dialog is dismissed 1000 ms after returning, if a view is still attached; resetting the
     * flag makes this happen once per login.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mShowLoadingForThirdLogin) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                    }
                }
            }, 1000);
            mShowLoadingForThirdLogin = false;
        }
    }

    @Override
    public void startThirdLogin(String platform) {
        if (!hasView()) return;
        // The pseudo-platform "password" opens the password login page instead of any third-party
        // login.
        if ("password".equals(platform)) {
            getView().getAccountHost().nextPage(AccountPageType.PASSWORD_LOGIN, null);
            return;
        }

        if (getView().canContinue()) {
            if (getContext() instanceof Activity) {
                // Only when the helper accepts the platform are the submit logged, the dialog
                // shown and the flag set for onResume.
                if (mThirdPartyLoginHelper.doThirdPartyLogin((Activity) getContext(), platform, this)) {
                    String loginMethod = MonitorUtils.getLoginMethod(platform);
                    MonitorUtils.loginSubmit(loginMethod, null);
                    getView().showLoadingDialog();
                    mShowLoadingForThirdLogin = true;
                }
            }
        }
    }

    /**
     * Shared failure path for third-party logins. Example: error -1001 with detail code 2001 and a
     * non-empty profile key starts the bind-mobile flow and returns without reporting an error.
     * Any other case reports the flow error and logs it, offers it to flow interceptors with a
     * packet of extraParams plus auth_code, and shows a non-empty message as a toast only if no
     * interceptor took it.
     */
    private void onInternalThirdLoginError(String authCode, String platform, int requestType,
                                           Map<String, String> extraParams, UserApiResponse rawData) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            int error = rawData.error;
            String msg = rawData.errorMsg;
            // For -1001 and -1004 the detail code and message replace the top-level ones before
            // any further check.
            if (error == -1001 || error == -1004) {
                error = rawData.mDetailErrorCode;
                msg = rawData.mDetailErrorMsg;
            }

            String profileKey = rawData.getProfileKey();
            if (error == 2001 && !TextUtils.isEmpty(profileKey)) {
                // SSO 且 2001 需要强制绑手机号
                CommonFlowConfig flowConfig = new CommonFlowConfig.Builder()
                        .setEnterFrom(platform)
                        .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                        .setFlowListener(mBindMobileFlowListener)
                        .build();
                Bundle params = new Bundle();
                params.putString("profile_key", profileKey);
                // The bind flow also gets the platform's app id from the helper.
                String platformAppId = mThirdPartyLoginHelper.getPlatformAppId(platform);
                params.putString("target_platform_app_id", platformAppId);
                BindMobileFlow.startBindMobile(getContext(), flowConfig, params);
                mLoginPendingPlatform = platform;
                return;
            }

            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(platform, error, msg));
            String loginMethod = MonitorUtils.getLoginMethod(platform);
            MonitorUtils.loginResult(loginMethod, null, false, false, error, msg);

            // The server's data object from the raw result, or null when there is no result.
            JSONObject data = rawData.result != null ? rawData.result.optJSONObject("data") : null;
            // With org.json, putting a null authCode removes the key, so packets from
            // onThirdLoginError carry no auth_code.
            JSONObject dataPacket = extraParams == null ? new JSONObject() : new JSONObject(extraParams);
            try {
                dataPacket.put("auth_code", authCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, requestType, platform,
                    error, msg, dataPacket, data)) return;

            if (!TextUtils.isEmpty(msg)) getView().showToast(msg);
        }
    }

    @Override
    public void onThirdLoginError(String platform, UserApiResponse response) {
        // No auth code is known on this path.
        onInternalThirdLoginError(null, platform, RequestTypeConstants.THIRD_PARTY_LOGIN, null, response);
    }

    @Override
    public void onThirdLoginSuccess(String platform, UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            XAccountFlowManager.onFlowSuccess(mLoginFlow);
            MonitorUtils.loginResult(MonitorUtils.getLoginMethod(platform), null, true, response.userInfo.isNewUser, 0, null);
            getView().getAccountHost().finishPage();
        }
    }

    /**
     * Starts registration with the login flow's register config plus params, then finishes the
     * flow controller that was current before startRegister ran. Does nothing without a view,
     * while the host is finishing, or when no login flow exists; the flow config is cast to
     * LoginFlowConfig.
     */
    @Override
    public void switchRegister(Bundle params) {
        if (hasView() && !(getView().getAccountHost().isHostFinishing())) {
            AbsFlow flow = XAccountFlowManager.getInstance().loginFlow();
            if (flow == null) return;
            AccountFlowController flowController = XAccountImpl.getInstance().getCurrentFlowController();
            LoginFlowConfig loginFlowConfig = (LoginFlowConfig) flow.getFlowConfig();
            RegisterFlowConfig.Builder registerConfig = RegisterFlowConfig.Builder.from(loginFlowConfig.getRegisterFlowConfig());
            registerConfig.setParams(params);
            XAccountImpl.getInstance().startRegister(registerConfig.build());
            if (flowController != null) {
                flowController.flowFinish();
            }
        }
    }
}
