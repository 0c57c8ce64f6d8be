// Stand-in for the account SDK: answer of logout.
package com.bytedance.sdk.account.api.call;

public class LogoutApiResponse extends BaseApiResponse {
    public LogoutApiResponse(boolean success, int error) {
        super(success, error);
    }
}
