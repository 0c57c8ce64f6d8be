// Stand-in for the third-party login framework: an authorization error.
package com.bytedance.sdk.account.platform.base;

import org.json.JSONObject;

/**
 * Only the two-argument constructor sets any field.
 */
public class AuthorizeErrorResponse {
    public boolean isCancel;
    public int error;
    public String errorMsg;
    public String platformErrorCode;
    public String platformErrorMsg;
    public JSONObject rawResult;

    public AuthorizeErrorResponse() {
    }

    public AuthorizeErrorResponse(int error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }
}
