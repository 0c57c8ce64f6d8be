/*
 * Runs the share-login page: it looks up an account shared by another installed app, then
 * chain-logs in with that account's session. checkShareLoginConfig must run first to load the
 * provider list. startQueryShareLoginInfo then tries providers one at a time, moving on whenever a
 * result is missing or incomplete. The first complete result is shown on the view and kept in
 * mShareInfo, which startChainLogin later reads. Success finishes the flow and the page; failure
 * reports the error, lets the flow intercept it, and otherwise replaces this page.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.config.ShareLoginConfig;
import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.ShareLoginContract;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.OnShareAccountListener;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.AccountShareImpl;
import com.bytedance.sdk.account.user.AccountShareInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLoginPresenter extends BaseLoginPresenter<ShareLoginContract.View> implements ShareLoginContract.Presenter {

    private static final String TAG = "ShareLoginPresenter";
    private List<ShareLoginConfig.ShareLoginInfoProvider> mShareLoginInfoProviders;
    private AccountShareInfo mShareInfo;
    private int mProviderIndex;
    private boolean hadSkip = false;

    public ShareLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Replaces the current page with a SHARE_LOGIN page at most once; hadSkip is set only when a
     * view existed, so a call made without a view can still skip later.
     */
    private void skip() {
        if (!hadSkip && hasView()) {
            getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.SHARE_LOGIN, null);
            hadSkip = true;
        }
    }

    @Override
    public void checkShareLoginConfig() {
        ShareLoginConfig shareLoginConfig = mCurrentInitParams.getShareLoginConfig();
        if (shareLoginConfig == null) {
            skip();
            return;
        }
        // The list is stored even when it is null or empty; startQueryShareLoginInfo checks it
        // again, and hadSkip makes that second skip a no-op.
        List<ShareLoginConfig.ShareLoginInfoProvider> shareLoginInfoProviders =
                shareLoginConfig.getShareLoginInfoProviderList();
        if (shareLoginInfoProviders == null || shareLoginInfoProviders.isEmpty()) {
            skip();
        }
        mShareLoginInfoProviders = shareLoginInfoProviders;
    }

    @Override
    public void startQueryShareLoginInfo() {
        if (mShareLoginInfoProviders == null || mShareLoginInfoProviders.isEmpty()) {
            skip();
            return;
        }

        if (mProviderIndex >= mShareLoginInfoProviders.size()) {
            skip();
            return;
        }

        // The index moves forward before the asynchronous query, so each retry from the callback
        // asks the next provider. For example, with two providers, an error from the first moves
        // to index 1, and an invalid result from the second makes the index 2, which equals the
        // size, so the next call skips the page.
        ShareLoginConfig.ShareLoginInfoProvider shareLoginInfoProvider = mShareLoginInfoProviders.get(mProviderIndex);
        mProviderIndex++;
        AccountShareImpl.instance().queryShareAccount(shareLoginInfoProvider.getPackageName(), new OnShareAccountListener() {
            @Override
            public void onQueryResult(AccountShareInfo model) {
                if (model == null) {
                    LogWrapper.warning(TAG, "query share login info result, model == null");
                    startQueryShareLoginInfo();
                } else if (!TextUtils.isEmpty(model.errMsg)) {
                    LogWrapper.warning(TAG, "query share login info result, error: " + model.errMsg);
                    startQueryShareLoginInfo();
                } else if (TextUtils.isEmpty(model.userSession) ||
                        TextUtils.isEmpty(model.fromInstallId) ||
                        TextUtils.isEmpty(model.userName)) {
                    LogWrapper.warning(TAG, "query share login info result, model invalid");
                    startQueryShareLoginInfo();
                } else {
                    // The view is notified before mShareInfo is set, so mShareInfo is only
                    // non-null after a successful query.
                    if (hasView()) {
                        getView().onQueryShareInfoSuccess(model);
                    }
                    mShareInfo = model;
                }
            }
        });
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {
        onLoginSuccess(response);
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int errorCode, UserApiResponse response) {
        // Reads the same "session" and "iid" keys that onLoginFail writes into the extra object it
        // hands to the flow interceptor.
        JSONObject data = params.dataPacket;
        onLoginFail(data.optString("session"),
                data.optString("iid"),
                response);
    }

    @Override
    public void startChainLogin() {
        MonitorUtils.loginSubmit("normal_oneclick", null);
        getView().showLoadingDialog();
        // Needs mShareInfo from a successful query; the third argument is passed as null.
        mAccountAPI.chainLogin(
                mShareInfo.userSession,
                mShareInfo.fromInstallId,
                null,
                new AbsApiCall<UserApiResponse>() {
                    @Override
                    public void onResponse(UserApiResponse response) {
                        if (hasView()) {
                            getView().dismissLoadingDialog();
                            // A null response only dismisses the dialog and reports neither
                            // success nor failure.
                            if (response != null) {
                                if (response.success) {
                                    onLoginSuccess(response);
                                } else {
                                    onLoginFail(mShareInfo.userSession, mShareInfo.fromInstallId, response);
                                }
                            }
                        }
                    }
                }
        );
    }

    private void onLoginSuccess(UserApiResponse response) {
        if (!hasView()) {
            return;
        }
        // Assumes a non-null userInfo on a successful response.
        MonitorUtils.loginResult("normal_oneclick", null, true, response.userInfo.isNewUser, 0, null);
        getView().dismissLoadingDialog();
        XAccountFlowManager.onFlowSuccess(mLoginFlow);
        getView().getAccountHost().finishPage();
    }

    private void onLoginFail(String token, String iid, UserApiResponse response) {
        if (!hasView()) {
            return;
        }
        getView().dismissLoadingDialog();
        // Falls back to the default error text when the server message is empty; the same text
        // goes to the flow error, monitoring and the interceptor.
        String desc = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
        XAccountFlowManager.onFlowError(mLoginFlow,
                FlowResp.error(response.error, desc));
        MonitorUtils.loginResult("normal_oneclick", null, false, false, response.error, desc);

        JSONObject result = response.result;
        JSONObject data = null;
        // The server's "data" object is passed to the interceptor, or null when the response has
        // no result.
        if (result != null) {
            data = result.optJSONObject("data");
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put("session", token);
            extra.put("iid", iid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the flow interceptor takes the error, the method stops here and leaves the page as
        // it is.
        if (XAccountFlowManager.onFlowInterceptRequestError(
                mLoginFlow,
                RequestTypeConstants.SHARE_LOGIN,
                response.error,
                desc,
                extra,
                data)) {
            return;
        }
        String toastString = getContext().getResources().getString(R.string.account_x_switch_login_type);
        getView().showToast(toastString);
        getView().getAccountHost().nextPageReplaceCurrent(AccountPageType.SHARE_LOGIN, null);
    }
}
