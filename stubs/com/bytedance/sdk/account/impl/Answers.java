// Stand-in for the account SDK: hands answers to the caller's callback on the main thread, as the SDK does.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

final class Answers {
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private Answers() {
    }

    static <T extends BaseApiResponse> void post(final AbsApiCall<T> call, final T response) {
        if (call == null) {
            return;
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                call.onResponse(response);
            }
        });
    }

    static <T extends BaseApiResponse> T fail(T response, int error, String msg) {
        response.success = false;
        response.error = error;
        response.errorMsg = msg;
        return response;
    }
}
