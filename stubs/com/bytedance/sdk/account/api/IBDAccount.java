// Stand-in for the account SDK: the held session of the signed-in user.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

public interface IBDAccount {
    boolean isLogin();

    IBDAccountUserEntity getUserInfo();

    String getUserMobile();

    String getUserEmail();
}
