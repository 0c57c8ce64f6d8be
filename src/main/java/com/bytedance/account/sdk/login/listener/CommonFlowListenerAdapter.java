/*
 * Supplies empty bodies for every common flow callback, letting a subclass handle only the events
 * it cares about.
 */
package com.bytedance.account.sdk.login.listener;

import android.os.Bundle;

public class CommonFlowListenerAdapter implements CommonFlowListener {
    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess(final Bundle info) {

    }

    @Override
    public void onFlowFail(final int errorCode, final String errorMsg) {

    }

    @Override
    public void onFlowCancel() {

    }

    @Override
    public void onFlowFinish() {

    }
}
