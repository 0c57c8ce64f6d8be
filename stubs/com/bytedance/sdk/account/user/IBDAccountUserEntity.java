// Stand-in for the account SDK: the signed-in user, kept as the passport's JSON record.
package com.bytedance.sdk.account.user;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.sdk.account.core.user.BindInfo;

public class IBDAccountUserEntity {
    public long userId;
    public String secUserId;
    public String screenName;
    public String avatarUrl;
    public String mobile;
    public String email;
    public int gender;
    public boolean hasPassword;
    public boolean isNewUser;
    private final JSONObject raw;

    public IBDAccountUserEntity(JSONObject raw) {
        this.raw = raw;
        userId = raw.optLong("user_id");
        secUserId = raw.optString("sec_user_id");
        screenName = raw.optString("screen_name");
        avatarUrl = raw.optString("avatar_url");
        mobile = raw.optString("mobile");
        email = raw.optString("email");
        gender = raw.optInt("gender");
        hasPassword = raw.optBoolean("has_password");
        isNewUser = raw.optBoolean("new_user");
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /** The third-party platforms bound to the account, by platform; none are, here. */
    public Map<String, BindInfo> getBindMap() {
        return new HashMap<>();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public JSONObject getRawData() {
        return raw;
    }

    /** The answer as the server sends it: the user under "data". */
    public JSONObject getRawJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", "success");
            json.put("data", raw);
        } catch (Exception e) {
            // not reached: the keys are fixed strings
        }
        return json;
    }
}
