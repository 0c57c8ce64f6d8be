// Stand-in for the account SDK: answer of a ticket login.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public class DeviceOneLoginContinueResponse extends UserApiResponse {
    public DeviceOneLoginContinueResponse(boolean success, int error) {
        super(success, error);
    }
}
