// Stand-in for the account SDK: logout, account-info and profile calls, answered by the local passport.
package com.bytedance.sdk.account.impl;

import android.net.Uri;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * Unlike the real SDK, which calls the account server, these calls read and change only the
 * session and accounts stored on the phone, and uploadAvatar sends nothing but answers with the
 * local file's uri.
 */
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

    /** Changes the held session's "name" and "avatar" as given; the answer carries the user. */
    public void updateUserInfo(Map<String, String> params, AbsApiCall<UserApiResponse> callback) {
        UserApiResponse response = new UserApiResponse(false, 0);
        JSONObject user = LocalPassport.current();
        if (user == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else {
            try {
                if (params.containsKey("name")) {
                    user.put("screen_name", params.get("name"));
                }
                if (params.containsKey("avatar")) {
                    user.put("avatar_url", params.get("avatar"));
                }
                LocalPassport.save(user.optString("account"), user);
                response.success = true;
                response.userInfo = LocalPassport.entity(user);
            } catch (Exception e) {
                Answers.fail(response, LocalPassport.ERR_EMPTY, String.valueOf(e));
            }
        }
        Answers.post(callback, response);
    }

    /** Keeps the picture file as an upload of the held session; its address comes back as "web_uri". */
    public void uploadAvatar(String path, AbsApiCall<BaseApiResponse> callback) {
        BaseApiResponse response = new BaseApiResponse(false, 0);
        File file = path == null ? null : new File(path);
        if (LocalPassport.current() == null) {
            Answers.fail(response, LocalPassport.ERR_NOT_LOGIN, "not logged in");
        } else if (file == null || !file.isFile() || file.length() == 0) {
            Answers.fail(response, LocalPassport.ERR_EMPTY, "no picture");
        } else {
            try {
                response.result = new JSONObject().put("web_uri", Uri.fromFile(file).toString());
                response.success = true;
            } catch (Exception e) {
                Answers.fail(response, LocalPassport.ERR_EMPTY, String.valueOf(e));
            }
        }
        Answers.post(callback, response);
    }
}
