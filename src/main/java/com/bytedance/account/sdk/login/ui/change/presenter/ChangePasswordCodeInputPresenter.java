/*
 * Drives the code page of the password flow on two paths. The change path sends and checks a code
 * for the signed-in user, picking mobile or email by a flag. The reset path uses the account read
 * from the page's arguments. Each request first shows the loading dialog, and shared callbacks
 * dismiss it and report to the view. A checked code's ticket, plus the account on the reset path,
 * goes into arguments for the password page, while a failed check is also reported to the
 * change-password flow.
 */
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordCodeInputContract;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;

/**
 * Sends the code to the signed-in user's mobile or email (or, logged out, to the account typed on
 * the previous step) and checks it. A checked code gives a ticket, and the password page (101,
 * state 2) takes over with it.
 */
public class ChangePasswordCodeInputPresenter extends BaseBusinessPresenter<ChangePasswordCodeInputContract.View>
        implements ChangePasswordCodeInputContract.Presenter {
    /**
     * Account under reset, read once in onCreate; null when there are no arguments or no such key,
     * and the change path never reads it.
     */
    private String mAccount;

    public ChangePasswordCodeInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mAccount = bundle == null ? null : bundle.getString("account_text");
    }

    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public void sendChangeCode(boolean useMobile, boolean isResend) {
        showLoading();
        BDAccountAPIV3Impl.instance().sendChangePasswordCode(useMobile, sendCallback());
    }

    @Override
    public void sendResetCode() {
        showLoading();
        BDAccountAPIV3Impl.instance().sendResetPasswordCode(mAccount, sendCallback());
    }

    @Override
    public void validateChangeCode(boolean useMobile, String code) {
        showLoading();
        BDAccountAPIV3Impl.instance().verifyChangePasswordCode(useMobile, code, validateCallback(null));
    }

    @Override
    public void validateResetCode(String code) {
        showLoading();
        BDAccountAPIV3Impl.instance().verifyResetPasswordCode(mAccount, code, validateCallback(mAccount));
    }

    private void showLoading() {
        if (hasView()) {
            getView().showLoadingDialog();
        }
    }

    /**
     * Shared by both send paths. A send failure is only shown, not reported to the flow, and the
     * default text stands in for an empty or null server message.
     */
    private CommonCallBack<BaseApiResponse> sendCallback() {
        return new CommonCallBack<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onSendCodeFinish(true);
                }
            }

            @Override
            public void onError(BaseApiResponse response, int error) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onSendCodeFinish(false);
                    getView().showErrorMsg(TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg);
                }
            }
        };
    }

    /**
     * The account argument shapes the next page's arguments: the reset path passes mAccount so the
     * password page can reset with it, and the change path passes null so the key is left out.
     */
    private CommonCallBack<BaseApiResponse> validateCallback(final String account) {
        return new CommonCallBack<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onActionSuccess();
                    Bundle params = new Bundle();
                    // The password page's step number, the step of the contract that sets the new
                    // password.
                    params.putInt("change_password_state", 2);
                    // The ticket sits under data in the response's JSON result; optString does not
                    // throw when the key is absent.
                    params.putString("ticket", response.result.optJSONObject("data").optString("ticket"));
                    if (account != null) {
                        params.putString("account_text", account);
                    }
                    getView().getAccountHost().nextPage(AccountPageType.CHANGE_PASSWORD, params);
                }
            }

            @Override
            public void onError(BaseApiResponse response, int error) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onActionError();
                    String msg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    getView().showErrorMsg(msg);
                    // Only a failed check is reported to the change-password flow, with the same
                    // message the page shows.
                    XAccountFlowManager.onFlowError(XAccountFlowManager.getInstance().changePasswordFlow(),
                            FlowResp.error(error, msg));
                }
            }
        };
    }
}
