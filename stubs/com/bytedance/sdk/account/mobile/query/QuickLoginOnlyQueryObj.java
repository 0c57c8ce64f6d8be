// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginOnlyQueryObj extends MobileQueryObj {
    public QuickLoginOnlyQueryObj(String account) {
        super(account);
    }
}
