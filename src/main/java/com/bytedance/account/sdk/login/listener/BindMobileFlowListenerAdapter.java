/*
 * Gives every bind-mobile flow callback an empty body, so a caller can subclass it and override
 * only the events it needs.
 */
package com.bytedance.account.sdk.login.listener;

import android.os.Bundle;

public class BindMobileFlowListenerAdapter implements BindMobileFlowListener {
    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess(Bundle info) {

    }

    @Override
    public void onFlowFail(int errorCode, String errorMsg) {

    }

    @Override
    public void onFlowCancel() {

    }

    @Override
    public void onFlowFinish(boolean changeBind) {

    }
}
