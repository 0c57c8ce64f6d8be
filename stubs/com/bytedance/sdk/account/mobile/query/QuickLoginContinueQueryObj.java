// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginContinueQueryObj extends MobileQueryObj {
    public QuickLoginContinueQueryObj(String account) {
        super(account);
    }
}
