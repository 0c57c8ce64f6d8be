// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class OneBindMobileQueryObj extends MobileQueryObj {
    public OneBindMobileQueryObj(String account) {
        super(account);
    }
}
