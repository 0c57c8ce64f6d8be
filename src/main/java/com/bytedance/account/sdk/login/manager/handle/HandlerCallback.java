/*
 * Reports whether an intercepted request's follow-up login succeeded or failed.
 */
package com.bytedance.account.sdk.login.manager.handle;

import org.json.JSONObject;

public interface HandlerCallback {
    void onSuccess();
    void onError(int errorCode, String msg, JSONObject dataJson);
}
