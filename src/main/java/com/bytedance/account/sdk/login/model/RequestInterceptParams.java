package com.bytedance.account.sdk.login.model;

import org.json.JSONObject;

/**
 * A failed account request as the error interceptors see it: the request type and platform, the
 * error, the parameters the request was sent with and the data the server answered.
 */
public class RequestInterceptParams {
    public final int requestType;
    public final String platform;
    public final int errorCode;
    public final String errorMessage;
    public final JSONObject requestParams;
    public final JSONObject dataPacket;

    public RequestInterceptParams(int requestType, String platform, int errorCode, String errorMessage,
                                  JSONObject requestParams, JSONObject dataPacket) {
        this.requestType = requestType;
        this.platform = platform;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.requestParams = requestParams;
        this.dataPacket = dataPacket;
    }
}
