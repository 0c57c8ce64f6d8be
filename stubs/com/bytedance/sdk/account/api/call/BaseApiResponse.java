// Stand-in for the account SDK: answer of an account request.
package com.bytedance.sdk.account.api.call;

import org.json.JSONObject;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public JSONObject result;
    /** The whole answer as the server sent it. */
    public JSONObject rawData;

    public BaseApiResponse() {
    }

    public BaseApiResponse(boolean success, int error) {
        this.success = success;
        this.error = error;
    }

    public String getProfileKey() {
        JSONObject data = result == null ? null : result.optJSONObject("data");
        return data == null ? null : data.optString("profile_key", null);
    }
}
