/*
 * Gson model of a forum author that can carry its avatar twice: as a flat avatar_url and as a
 * nested avatar object with a url. The getters return each one as parsed, and neither falls back
 * to the other.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class User {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("avatar")
    private Avatar avatar;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    @Keep
    public static class Avatar {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
