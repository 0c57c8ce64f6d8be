/*
 * Gson model made of four independent parts: the forum User, account facts, ban info and org
 * roles. Any part may be null when it is absent. Only the account and ban parts are nested here,
 * while User and UserOrgRole are the shared forum types.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** user/detail: account facts, a ban when there is one, and org roles. */
@Keep
public class BeanUserDetail {
    @SerializedName("user")
    private User user;
    @SerializedName("account")
    private AccountBean account;
    /**
     * Null when the reply has no forbidden_info key. If the object is present but its fields are
     * missing, reasonId reads null and forbiddenTime reads 0.
     */
    @SerializedName("forbidden_info")
    private ForbiddenInfoBean forbiddenInfo;
    @SerializedName("user_org_role")
    private UserOrgRole userOrgRole;

    public User getUser() {
        return user;
    }

    public AccountBean getAccount() {
        return account;
    }

    public ForbiddenInfoBean getForbiddenInfo() {
        return forbiddenInfo;
    }

    public UserOrgRole getUserOrgRole() {
        return userOrgRole;
    }

    @Keep
    public static class AccountBean {
        @SerializedName("has_phone")
        private boolean hasPhone;
        @SerializedName("has_password")
        private boolean hasPassword;
        /**
         * Both timestamps are longs and read 0 when absent; nothing here fixes their unit.
         */
        @SerializedName("register_time")
        private long registerTime;
        @SerializedName("last_login_time")
        private long lastLoginTime;

        public boolean isHasPhone() {
            return hasPhone;
        }

        public boolean isHasPassword() {
            return hasPassword;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }
    }

    @Keep
    public static class ForbiddenInfoBean {
        @SerializedName("reason_id")
        private String reasonId;
        @SerializedName("forbidden_time")
        private long forbiddenTime;

        public String getReasonId() {
            return reasonId;
        }

        public long getForbiddenTime() {
            return forbiddenTime;
        }
    }
}
