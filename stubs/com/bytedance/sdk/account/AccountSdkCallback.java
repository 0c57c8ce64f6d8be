// Stand-in for the account SDK: callback of a send-code request.
package com.bytedance.sdk.account;

public abstract class AccountSdkCallback<T> {
    public abstract void onSuccess(AccountSdkResponse<T> response);

    public abstract void onError(AccountSdkResponse<T> response);
}
