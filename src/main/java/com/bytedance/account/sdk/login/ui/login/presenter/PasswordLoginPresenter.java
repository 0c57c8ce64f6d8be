/*
 * Drives a password login page that sends phone-number or email credentials to the account API and
 * ends the login flow with the result. When the account passes CommonUtils.isMobileNum it goes to
 * one of two phone login calls chosen by loginType; anything else goes to the email login call.
 * Every callback first checks hasView, then dismisses the loading dialog; success logs the result,
 * marks the inherited login flow successful and closes the page. Every error path goes through
 * dealWithError, where code 1034 opens a tips dialog with a forgot-password button. Any other code
 * is offered to the flow manager for interception before its message is shown. forgetPassword
 * starts a change-password flow whose listener completes this login only if the account is logged
 * in once that flow finishes.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListenerAdapter;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.PasswordLoginContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.mobile.query.LoginQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 密码登录页面
 */
public class PasswordLoginPresenter extends BaseLoginPresenter<PasswordLoginContract.View>
        implements PasswordLoginContract.Presenter {

    /**
     * Label for email logins in MonitorUtils results; dealWithError also compares the method
     * against it to pick the request type, and every other path is labelled "password".
     */
    private final static String EMAIL_PASSWORD_EVENT = "email_password";

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing; each new 1034 error
     * replaces it.
     */
    private AccountTipsDialog mAccountTipsDialog;

    /**
     * Only onFlowFinish is overridden here, so other change-password flow callbacks get no
     * handling from this presenter.
     */
    private final CommonFlowListener mChangePasswordFlowListener = new CommonFlowListenerAdapter() {
        @Override
        public void onFlowFinish() {
            // The change-password flow can finish after this page's view is gone, so nothing is
            // done then.
            if (!hasView()) {
                return;
            }
            IBDAccount defaultAccount = BDAccountDelegateInner.instance(getContext());
            // A finished change-password flow alone does not complete the login; only a logged-in
            // account finishes the login flow and closes the page, otherwise the user stays here.
            if (defaultAccount.isLogin()) {
                XAccountFlowManager.onFlowSuccess(mLoginFlow);
                IBDAccountUserEntity entity = defaultAccount.getUserInfo();
                // Logged as a success with code 0 under "reset_password"; isNewUser counts as
                // false when no user entity is returned.
                MonitorUtils.loginResult("reset_password",
                        "reset_password",
                        "reset_password",
                        null,
                        true,
                        entity != null && entity.isNewUser(),
                        0,
                        null
                );
                getView().getAccountHost().finishPage();
            }
        }
    };

    public PasswordLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, final UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            // EMAIL_PASSWORD_LOGIN maps to "email_password"; any other request type is logged as
            // "password".
            MonitorUtils.loginResult(params.requestType == RequestTypeConstants.EMAIL_PASSWORD_LOGIN ? EMAIL_PASSWORD_EVENT : "password", null, true, response.userInfo.isNewUser, 0, null);
            XAccountFlowManager.onFlowSuccess(mLoginFlow);
            getView().getAccountHost().finishPage();
        }
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, final int errorCode, final UserApiResponse response) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            String method = params.requestType == RequestTypeConstants.EMAIL_PASSWORD_LOGIN ? EMAIL_PASSWORD_EVENT : "password";
            // Reads back the account that dealWithError packed under "account" in the dataPacket;
            // optString yields an empty string if the key is absent.
            dealWithError(params.dataPacket.optString("account"), method, response.userInfo.getRawJson(), response.errorMsg, errorCode);
        }
    }

    @Override
    public void passwordLogin(final String account, final String password, int loginType) {
        // Shown before branching; each callback below dismisses it, but only while the view is
        // still attached.
        getView().showLoadingDialog();
        MonitorUtils.loginSubmit("password", null);
        // The mobile-number check alone picks the path; any other input is sent as an email.
        if (CommonUtils.isMobileNum(account)) {
            // 手机号和密码登录
            if (loginType == 1) {
                // loginType 1 uses login; any other value uses accountMobileLogin. Both are logged
                // as "password".
                mAccountAPI.login(account, password, null, new LoginQueryCallback() {
                    @Override
                    public void onSuccess(MobileApiResponse<LoginQueryObj> response) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            MonitorUtils.loginResult("password", null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);
                            XAccountFlowManager.onFlowSuccess(mLoginFlow);
                            getView().getAccountHost().finishPage();
                        }
                    }

                    @Override
                    public void onError(MobileApiResponse<LoginQueryObj> response, int errorCode) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            // The raw jsonResult is passed so dealWithError can pull its nested
                            // "data" object for the interceptor.
                            dealWithError(account, "password", response.mobileObj.jsonResult, response.errorMsg, errorCode);
                        }
                    }
                });
            } else {
                mAccountAPI.accountMobileLogin(account, password, null, new UserPasswordLoginQueryCallback() {
                    @Override
                    public void onSuccess(MobileApiResponse<UserPasswordLoginQueryObj> response) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            MonitorUtils.loginResult("password", null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);
                            XAccountFlowManager.onFlowSuccess(mLoginFlow);
                            getView().getAccountHost().finishPage();
                        }
                    }

                    @Override
                    public void onError(MobileApiResponse<UserPasswordLoginQueryObj> response, int errorCode) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            dealWithError(account, "password", response.mobileObj.jsonResult, response.errorMsg, errorCode);
                        }
                    }
                });
            }
        } else {
            // 邮箱和密码登录
            BDAccountExtraApiImpl.instance().accountEmailLogin(account, password, null, new UserPasswordLoginQueryCallback() {
                @Override
                public void onSuccess(MobileApiResponse<UserPasswordLoginQueryObj> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // The email path logs EMAIL_PASSWORD_EVENT, so its errors are later mapped
                        // to EMAIL_PASSWORD_LOGIN.
                        MonitorUtils.loginResult(EMAIL_PASSWORD_EVENT, null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);
                        XAccountFlowManager.onFlowSuccess(mLoginFlow);
                        getView().getAccountHost().finishPage();
                    }
                }

                @Override
                public void onError(MobileApiResponse<UserPasswordLoginQueryObj> response, int errorCode) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        dealWithError(account, EMAIL_PASSWORD_EVENT, response.mobileObj.jsonResult, response.errorMsg, errorCode);
                    }
                }
            });
        }
    }

    /**
     * 统一处理错误消息
     */
    private void dealWithError(final String errorAccount, String method, JSONObject data, String errorMessage, final int errorCode) {
        // An empty or null message becomes the inherited default text, so the monitor, the dialog
        // and the view always get one.
        errorMessage = TextUtils.isEmpty(errorMessage) ? mDefaultErrorSting : errorMessage;
        MonitorUtils.loginResult(method, null, false, false, errorCode, errorMessage);

        // Code 1034 is handled only by the dialog: the flow is not given the error and no
        // interception is tried. Cancel closes the page; the positive button starts forgetPassword
        // with the account that failed.
        if (errorCode == 1034) {
            mAccountTipsDialog = new AccountTipsDialog.Builder(getContext()).setTitle(getContext().getString(R.string.xaccountkit_toast_login_failed))
                    .setMessage(errorMessage)
                    .setNegativeButton(getContext().getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().getAccountHost().finishPage();
                        }
                    })
                    .setPositiveButton(getContext().getString(R.string.xaccountkit_button_login_forget_password), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forgetPassword(errorAccount);
                        }
                    }).show();
            return;
        }

        // For every other code the flow error is reported before interception is attempted.
        XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, errorMessage));
        // Only the nested "data" object reaches the interceptor; it is null when the response
        // carried no JSON.
        final JSONObject innerData = data == null ? null : data.optJSONObject("data");
        JSONObject dataPacket = new JSONObject();
        try {
            // Packs the account so a later onVerifyLoginFailed can read it back under "account".
            dataPacket.put("account", errorAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 记录拦截的是邮箱还是手机号
        int loginType = TextUtils.equals(EMAIL_PASSWORD_EVENT, method) ? RequestTypeConstants.EMAIL_PASSWORD_LOGIN : RequestTypeConstants.PASSWORD_LOGIN;
        // A true return means the flow manager has taken over the error, so the message is not
        // shown.
        if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, loginType, errorCode,
                errorMessage, dataPacket, innerData)) {
            return;
        }
        getView().showErrorMsg(errorMessage);
    }

    @Override
    public void forgetPassword(String account) {
        // 免登修改密码 flow 配置
        CommonFlowConfig flowConfig = new CommonFlowConfig.Builder()
                .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                .setFlowListener(mChangePasswordFlowListener)
                .build();
        Bundle bundle = new Bundle();
        // Hands the account to the change-password flow under the "account_text" key.
        bundle.putString("account_text", account);
        ChangePasswordFlow.startChangePassword(getContext(), flowConfig, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = mAccountTipsDialog;
        // The dialog is dismissed and the field cleared only while it is showing; a hidden dialog
        // stays referenced.
        if (dialog != null && dialog.isShowing()) {
            mAccountTipsDialog.dismiss();
            mAccountTipsDialog = null;
        }
    }
}
