package com.bytedance.account.sdk.login.listener;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;

/**
 * Hooks the host gives the flows for failed requests.
 */
public interface RequestInterceptor {
    /** Returns true when it has handled the error, so the page shows nothing more. */
    interface ErrorInterceptor {
        boolean onError(RequestInterceptParams params);
    }
}
