package com.quasavex.assistantphone.usercenter.bd;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

/**
 * Logs the result of refreshing the account info; the SDK keeps the new info itself.
 */
public final class NewAccountInfoCallback extends GetAccountInfoCallback {
    @Override
    public void onSuccess(GetAccountInfoResponse response) {
        Logger.d("TTAccountHelper", "getNewAccountInfo success");
    }

    @Override
    public void onError(GetAccountInfoResponse response, int error) {
        Logger.w("TTAccountHelper", "getNewAccountInfo error: " + error + ", " + response.errorMsg);
    }
}
