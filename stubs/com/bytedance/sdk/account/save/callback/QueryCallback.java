// Stand-in for the account SDK: answer of reading the last saved login.
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public interface QueryCallback {
    void onSuccess(LoginInfo loginInfo);

    void onError(int errorCode, String errorMessage);
}
