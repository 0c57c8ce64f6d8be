/*
 * Bridges the account SDK's change-password flow to a ChangePasswordFlowListener, forwarding only
 * a successful finish, while start and cancel are ignored.
 */
package com.quasavex.assistantphone.usercenter.bd;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.picovr.apilayer.login.ChangePasswordFlowListener;

public final class ChangePasswordFlowAdapter implements FlowListener {
    public final ChangePasswordFlowListener listener;

    public ChangePasswordFlowAdapter(ChangePasswordFlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFlowStart() {

    }

    @Override
    public void onFlowSuccess(Bundle data) {
        // A null listener is allowed, and success is then silently dropped.
        if (listener != null) {
            listener.onChangeSuccess();
        }
    }

    @Override
    public void onFlowCancel() {

    }
}
