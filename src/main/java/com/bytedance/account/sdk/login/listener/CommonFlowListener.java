package com.bytedance.account.sdk.login.listener;

/**
 * Listener of the register, change-password and change-mobile flows.
 */
public interface CommonFlowListener extends FlowListener {
    void onFlowFail(int errorCode, String errorMsg);

    void onFlowFinish();
}
