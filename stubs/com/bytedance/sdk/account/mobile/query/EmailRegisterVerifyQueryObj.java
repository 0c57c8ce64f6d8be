// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class EmailRegisterVerifyQueryObj extends MobileQueryObj {
    public EmailRegisterVerifyQueryObj(String account) {
        super(account);
    }
}
