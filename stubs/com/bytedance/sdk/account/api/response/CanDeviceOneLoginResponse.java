// Stand-in for the account SDK: answer of whether this device may log in with one tap.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CanDeviceOneLoginResponse extends BaseApiResponse {
    public String oneLoginTicket;

    public CanDeviceOneLoginResponse(boolean success, int error) {
        super(success, error);
    }
}
