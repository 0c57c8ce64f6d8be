// Stand-in for the account SDK: answer carrying the request's query object.
package com.bytedance.sdk.account.api.call;

public class MobileApiResponse<T> extends BaseApiResponse {
    public T mobileObj;

    public MobileApiResponse(boolean success, int error, T mobileObj) {
        super(success, error);
        this.mobileObj = mobileObj;
    }
}
