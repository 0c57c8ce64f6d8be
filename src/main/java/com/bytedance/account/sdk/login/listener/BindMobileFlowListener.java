package com.bytedance.account.sdk.login.listener;

/**
 * Listener of the bind-mobile flow; the finish tells whether a mobile got bound.
 */
public interface BindMobileFlowListener extends FlowListener {
    void onFlowFail(int errorCode, String errorMsg);

    void onFlowFinish(boolean changeBind);
}
