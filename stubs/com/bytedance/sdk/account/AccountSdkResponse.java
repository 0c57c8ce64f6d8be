// Stand-in for the account SDK: answer of a send-code request.
package com.bytedance.sdk.account;

public class AccountSdkResponse<T> {
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public T data;

    public AccountSdkResponse(boolean success, int errorCode, String errorMessage, T data) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
