/*
 * Flow for changing the password. The starter builds it from a config and opens the host activity
 * with type CHANGE_PASSWORD. Failure reaches the config's listener as code and message, and finish
 * reaches it with no result.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

/**
 * 修改密码流程
 */
public class ChangePasswordFlow extends AbsFlow<CommonFlowListener, CommonFlowConfig> {

    public static AccountFlowController startChangePassword(Context from, CommonFlowConfig config, Bundle extra) {
        // A null config yields null and no flow is created.
        if (config == null) {
            return null;
        }
        // extra may be null, in which case startAction adds no extra data.
        return new ChangePasswordFlow(config).startAction(from, FlowType.CHANGE_PASSWORD, extra);
    }

    public ChangePasswordFlow(CommonFlowConfig config) {
        super(config);
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        // Forwards code and message from the failure response to the config's listener.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        // Finish carries no success flag for this listener type.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFinish();
            }
        });
    }
}
