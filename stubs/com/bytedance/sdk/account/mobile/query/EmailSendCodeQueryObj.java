// Stand-in for the account SDK: query object of a request.
package com.bytedance.sdk.account.mobile.query;

public class EmailSendCodeQueryObj extends MobileQueryObj {
    public EmailSendCodeQueryObj(String account) {
        super(account);
    }
}
