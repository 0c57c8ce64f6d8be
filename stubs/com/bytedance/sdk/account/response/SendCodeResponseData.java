// Stand-in for the account SDK: data of a send-code answer.
package com.bytedance.sdk.account.response;

import org.json.JSONObject;

public class SendCodeResponseData {
    public String mobile;
    public int retryTime;
    public JSONObject jsonResult;

    public SendCodeResponseData(String mobile, int retryTime) {
        this.mobile = mobile;
        this.retryTime = retryTime;
    }
}
