package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** user/get: the forum's own record of a user; user_type 11 is an admin. */
@Keep
public class BeanUserGet {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("user_type")
    private Long userType;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Long getUserType() {
        return userType;
    }
}
