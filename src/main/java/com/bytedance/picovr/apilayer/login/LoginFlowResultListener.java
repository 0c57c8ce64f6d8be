package com.bytedance.picovr.apilayer.login;

/**
 * A login listener that also hears how the flow ended: true on success, false when it was cancelled.
 */
public interface LoginFlowResultListener extends LoginFlowListener {
    void onResult(boolean success);
}
