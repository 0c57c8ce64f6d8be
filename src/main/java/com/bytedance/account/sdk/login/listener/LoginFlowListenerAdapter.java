/*
 * Empty login flow callbacks for subclassing; a failure reports the login mode along with the
 * error code and message.
 */
package com.bytedance.account.sdk.login.listener;

import android.os.Bundle;

public class LoginFlowListenerAdapter implements LoginFlowListener {
    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess(Bundle info) {

    }

    @Override
    public void onFlowFail(String loginMode, int errCode, String errMsg) {

    }

    @Override
    public void onFlowCancel() {

    }

    @Override
    public void onFlowFinish(boolean shouldSkipFirstWatcher) {

    }
}
