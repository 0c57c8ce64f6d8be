// Stand-in for the account SDK: sends a verification code to a mobile number through the local passport.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

/**
 * Unlike the real SDK, no SMS is requested from a server: the code is only kept and logged by
 * LocalPassport.
 */
public class BDAccountCommonApiImpl {
    private static final BDAccountCommonApiImpl sInstance = new BDAccountCommonApiImpl();

    public static BDAccountCommonApiImpl instance() {
        return sInstance;
    }

    public void sendCode(SendCodeParam param, final AccountSdkCallback<SendCodeResponseData> callback) {
        final SendCodeResponseData data = new SendCodeResponseData(param.mobile, 60);
        final boolean ok = !TextUtils.isEmpty(param.mobile);
        if (ok) {
            LocalPassport.sendCode(param.mobile);
        }
        final AccountSdkResponse<SendCodeResponseData> response =
                new AccountSdkResponse<>(ok, ok ? 0 : LocalPassport.ERR_EMPTY, ok ? null : "mobile number is required", data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
