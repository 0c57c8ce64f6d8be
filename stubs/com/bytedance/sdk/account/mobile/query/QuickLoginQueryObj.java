// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginQueryObj extends MobileQueryObj {
    public QuickLoginQueryObj(String account) {
        super(account);
    }
}
