// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class BindMobileQueryObj extends MobileQueryObj {
    public BindMobileQueryObj(String account) {
        super(account);
    }
}
