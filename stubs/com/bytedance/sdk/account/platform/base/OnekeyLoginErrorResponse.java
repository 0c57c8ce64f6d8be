// Stand-in for the third-party login framework: a carrier one-click login error; errorType tells which step failed.
package com.bytedance.sdk.account.platform.base;

public class OnekeyLoginErrorResponse extends AuthorizeErrorResponse {
    public int errorType;

    public OnekeyLoginErrorResponse(int errorType, int error, String errorMsg) {
        super(error, errorMsg);
        this.errorType = errorType;
    }
}
