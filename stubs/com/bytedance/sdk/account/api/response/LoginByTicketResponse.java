// Stand-in for the account SDK: answer of a ticket login.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public class LoginByTicketResponse extends UserApiResponse {
    public LoginByTicketResponse(boolean success, int error) {
        super(success, error);
    }
}
