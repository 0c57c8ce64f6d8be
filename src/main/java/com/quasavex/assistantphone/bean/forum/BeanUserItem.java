/*
 * Read-only Gson model. Unlike User, its keys are user_name and user_icon, so the two types cannot
 * be swapped when parsing. The posts and likes counts are ints that read 0 when absent, and
 * userOrgRole is null when the reply carries no roles.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A row of the user search: who, and how many posts and likes. */
@Keep
public class BeanUserItem {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_icon")
    private String userIcon;
    @SerializedName("posts")
    private int posts;
    @SerializedName("likes")
    private int likes;
    @SerializedName("user_org_role")
    private UserOrgRole userOrgRole;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getPosts() {
        return posts;
    }

    public int getLikes() {
        return likes;
    }

    public UserOrgRole getUserOrgRole() {
        return userOrgRole;
    }
}
