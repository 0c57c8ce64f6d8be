// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class LoginQueryObj extends MobileQueryObj {
    public LoginQueryObj(String account) {
        super(account);
    }
}
