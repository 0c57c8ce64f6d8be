package com.quasavex.assistantphone.usercenter.bean;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

/**
 * Result of changing the nickname or avatar: the user as it now stands, or the error text.
 */
public class UpdateUserInfoResult {
    private final boolean success;
    private final String errorMsg;
    private final IBDAccountUserEntity userInfo;

    public UpdateUserInfoResult(boolean success, String errorMsg, IBDAccountUserEntity userInfo) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.userInfo = userInfo;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public IBDAccountUserEntity getUserInfo() {
        return userInfo;
    }
}
