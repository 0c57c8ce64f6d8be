// Stand-in for the account SDK: a saved login, read from the passport's user record.
package com.bytedance.sdk.account.save.entity;

import org.json.JSONObject;

public class LoginInfo {
    private final JSONObject user;

    public LoginInfo(JSONObject user) {
        this.user = user;
    }

    public long getUid() {
        return user.optLong("user_id");
    }

    public String getScreenName() {
        return user.optString("screen_name");
    }

    public String getAvatarUrl() {
        return user.optString("avatar_url");
    }

    public String getInfo() {
        return user.optString("account");
    }

    /** How the account last signed in: 5 password, 4 mobile code, 3 email code. */
    public int getType() {
        return user.optInt("login_type", 5);
    }

    public Ext getExt() {
        return null;
    }
}
