// Stand-in for the maker's utility library: an HTTP answer other than success.
package com.bytedance.common.utility;

import java.io.IOException;

public class CommonHttpException extends IOException {
    private final int responseCode;

    public CommonHttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
