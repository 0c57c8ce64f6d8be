package com.bytedance.feelgood.net;

/**
 * The answer of a survey request, as the host's network service gives it.
 */
public class FDResponse {
    public final String url;
    public final int code;
    public final String message;
    public final String body;

    public FDResponse(String url, int code, String message, String body) {
        this.url = url;
        this.code = code;
        this.message = message;
        this.body = body;
    }
}
