// Stand-in for the account SDK: answer carrying the logged-in user.
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public class UserApiResponse extends BaseApiResponse {
    public IBDAccountUserEntity userInfo;

    public UserApiResponse(boolean success, int error) {
        super(success, error);
    }

    public IBDAccountUserEntity getUserInfo() {
        return userInfo;
    }
}
