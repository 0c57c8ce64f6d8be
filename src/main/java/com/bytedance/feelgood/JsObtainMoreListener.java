package com.bytedance.feelgood;

/**
 * Calls of the survey page: its content height and its messages to the host.
 */
public interface JsObtainMoreListener {
    void onJsObtainHeight(String height);

    void onJsObtainMessage(String callbackId, String msg);
}
