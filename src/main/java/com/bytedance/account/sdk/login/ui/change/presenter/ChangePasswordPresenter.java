/*
 * Drives the password page in two steps. Step 1 sends a reset code to the typed account and opens
 * the code page with that account in its arguments. Step 2 uses the ticket and account the code
 * page passed, read in onCreate, to change the password (ticket only) or reset it (account and
 * ticket). Every failure goes through onFailed, and step 2's success reports the flow's success
 * and closes the page.
 */
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordContract;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;

/**
 * Step 1 (logged out) sends the reset code to the account typed and opens the code page (1002).
 * Step 2 sets the new password with the ticket the code page got, then the flow ends in success.
 */
public class ChangePasswordPresenter extends BaseBusinessPresenter<ChangePasswordContract.View>
        implements ChangePasswordContract.Presenter {
    /**
     * Ticket from the code page's check; null when the arguments lack it.
     */
    private String mTicket;
    private String mAccount;

    public ChangePasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            mTicket = bundle.getString("ticket");
            mAccount = bundle.getString("account_text");
        }
    }

    @Override
    public void sendCode(final String account) {
        // A view must be attached when this is called, since getView() is used here without the
        // hasView() check the callbacks make.
        getView().showLoadingDialog();
        BDAccountAPIV3Impl.instance().sendResetPasswordCode(account, new CommonCallBack<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onSendCodeSuccess();
                    Bundle params = new Bundle();
                    // The code page reads this key in onCreate and sends and checks its reset code
                    // for that account.
                    params.putString("account_text", account);
                    getView().getAccountHost().nextPage(AccountPageType.CHANGE_PASSWORD_CODE_INPUT, params);
                }
            }

            @Override
            public void onError(BaseApiResponse response, int error) {
                onFailed(response, error);
            }
        });
    }

    @Override
    public void changePassword(String password) {
        getView().showLoadingDialog();
        BDAccountAPIV3Impl.instance().changePassword(mTicket, password, doneCallback());
    }

    @Override
    public void resetPassword(String password) {
        getView().showLoadingDialog();
        BDAccountAPIV3Impl.instance().resetPassword(mAccount, mTicket, password, doneCallback());
    }

    private CommonCallBack<BaseApiResponse> doneCallback() {
        return new CommonCallBack<BaseApiResponse>() {
            @Override
            public void onSuccess(BaseApiResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    // Flow success is reported before finishPage is asked to close the page.
                    XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().changePasswordFlow());
                    getView().getAccountHost().finishPage();
                }
            }

            @Override
            public void onError(BaseApiResponse response, int error) {
                onFailed(response, error);
            }
        };
    }

    /**
     * Shared failure path of both steps: the server's message, or the default text when it is
     * empty or null, goes to both the flow and the view.
     */
    private void onFailed(BaseApiResponse response, int error) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            String msg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
            XAccountFlowManager.onFlowError(XAccountFlowManager.getInstance().changePasswordFlow(), FlowResp.error(error, msg));
            getView().showErrorMsg(msg);
        }
    }
}
