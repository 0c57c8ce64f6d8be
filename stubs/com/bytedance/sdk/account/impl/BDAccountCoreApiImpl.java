// Stand-in for the account SDK: logout and account-info calls, answered by the local passport.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

import org.json.JSONObject;

import java.util.Map;

public class BDAccountCoreApiImpl {
    private static final BDAccountCoreApiImpl sInstance = new BDAccountCoreApiImpl();

    public static BDAccountCoreApiImpl instance() {
        return sInstance;
    }

    /** Ends the held session; fails when there is none. */
    public void logout(String scene, Map<String, String> extra, AbsApiCall<LogoutApiResponse> callback) {
        LogoutApiResponse response = new LogoutApiResponse(false, 0);
        if (LocalPassport.current() == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else {
            LocalPassport.endSession();
            response.success = true;
            BDAccountDelegateInner.notifyEvent(2);
        }
        Answers.post(callback, response);
    }

    /** Reads the held session's account again; the answer carries it under "data". */
    public void getNewAccountInfo(String scene, GetAccountInfoCallback callback) {
        GetAccountInfoResponse response = new GetAccountInfoResponse(false, 0);
        JSONObject user = LocalPassport.current();
        if (user == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else {
            response.success = true;
            response.userInfo = LocalPassport.entity(user);
            response.result = response.userInfo.getRawJson();
            response.json = response.result;
        }
        Answers.post(callback, response);
    }
}
