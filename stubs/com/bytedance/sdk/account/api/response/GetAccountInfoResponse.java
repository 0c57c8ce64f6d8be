// Stand-in for the account SDK: answer of fetching the account info.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import org.json.JSONObject;

public class GetAccountInfoResponse extends BaseApiResponse {
    public IBDAccountUserEntity userInfo;
    public JSONObject json;

    public GetAccountInfoResponse(boolean success, int error) {
        super(success, error);
    }

    public IBDAccountUserEntity getUserInfo() {
        return userInfo;
    }
}
