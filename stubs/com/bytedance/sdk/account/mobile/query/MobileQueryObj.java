// Stand-in for the account SDK: query object of a request, holding the raw answer and the user.
package com.bytedance.sdk.account.mobile.query;

import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONObject;

public class MobileQueryObj {
    public String mMobile;
    public JSONObject jsonResult;
    public IBDAccountUserEntity mUserInfo;

    public MobileQueryObj() {
    }

    public MobileQueryObj(String mobile) {
        this.mMobile = mobile;
    }
}
