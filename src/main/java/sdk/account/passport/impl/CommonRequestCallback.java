// The account layer: hands a plain request's answer to the session's callback.
package sdk.account.passport.impl;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

import account.session.AccountDelegate;

/**
 * Passes an account API call's answer to the session layer by wrapping the response's error and
 * result in a ResponseInfo.
 */
public class CommonRequestCallback extends AbsApiCall<BaseApiResponse> {
    public final AccountDelegateImpl delegate;
    public final AccountDelegate.RequestCallback callback;

    public CommonRequestCallback(AccountDelegateImpl delegate, AccountDelegate.RequestCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseApiResponse response) {
        // With no callback, the response is dropped.
        if (callback != null) {
            // Only the error and result fields are passed on to the session's callback.
            callback.onResponse(new AccountDelegate.ResponseInfo(response.error, response.result));
        }
    }
}
