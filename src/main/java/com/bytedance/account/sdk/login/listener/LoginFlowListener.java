package com.bytedance.account.sdk.login.listener;

/**
 * Listener of the login flow; a failure names the login mode (platform) that failed.
 */
public interface LoginFlowListener extends FlowListener {
    void onFlowFail(String loginMode, int errCode, String errMsg);

    void onFlowFinish(boolean shouldSkipFirstWatcher);
}
