// Stand-in for the account SDK: an account another app of the maker shares for login.
package com.bytedance.sdk.account.user;

public class AccountShareInfo {
    public String errMsg;
    public String userSession;
    public String fromInstallId;
    public String userName;
    public String userAvatar;
}
