// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class UserPasswordLoginQueryObj extends MobileQueryObj {
    public UserPasswordLoginQueryObj(String account) {
        super(account);
    }
}
