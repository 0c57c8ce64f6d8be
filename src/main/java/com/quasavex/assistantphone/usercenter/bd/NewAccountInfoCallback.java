package com.quasavex.assistantphone.usercenter.bd;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.login.AccountInfoCallback;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

/**
 * Logs the result of refreshing the account info and hands it to the caller's callback; a null
 * callback is allowed. The SDK keeps the new info itself.
 */
public final class NewAccountInfoCallback extends GetAccountInfoCallback {
    public final AccountInfoCallback callback;

    public NewAccountInfoCallback(AccountInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(GetAccountInfoResponse response) {
        Logger.d("TTAccountHelper", "getNewAccountInfo success");
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onError(GetAccountInfoResponse response, int error) {
        Logger.w("TTAccountHelper", "getNewAccountInfo error: " + error + ", " + response.errorMsg);
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
