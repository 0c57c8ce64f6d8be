// Stand-in for the account SDK's share login: no other app shares an account here, so every query answers an error.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.OnShareAccountListener;
import com.bytedance.sdk.account.user.AccountShareInfo;

public class AccountShareImpl {
    private static final AccountShareImpl sInstance = new AccountShareImpl();

    public static AccountShareImpl instance() {
        return sInstance;
    }

    public void queryShareAccount(String packageName, OnShareAccountListener listener) {
        AccountShareInfo info = new AccountShareInfo();
        info.errMsg = packageName + " shares no account";
        listener.onQueryResult(info);
    }
}
