/*
 * Registration flow. startRegister copies the config's args, adds the register view type as an
 * ordinal and opens the host activity with type REGISTER. Failure reaches the config's listener as
 * code and message, and finish reaches it with no result.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

/**
 * 注册流程
 */
public class RegisterFlow extends AbsFlow<CommonFlowListener, RegisterFlowConfig> {


    /**
     * 开启注册流程
     *
     * @param from   开启页面
     * @param config 配置类
     * @return 流程结束控制
     */
    public static AccountFlowController startRegister(Context from, RegisterFlowConfig config) {
        if (config == null) {
            // A null config returns null without creating a flow.
            return null;
        }
        Bundle args = config.getArgs();
        if (args == null) {
            args = new Bundle();
        }
        // Sent as an ordinal, so getRegisterExtraType must not return null or this line throws;
        // the receiving side must read the same enum order.
        args.putInt("register_extra_view_type", config.getRegisterExtraType().ordinal());
        // The constructor registers the flow before the host activity is started.
        return new RegisterFlow(config).startAction(from, FlowType.REGISTER, args);
    }

    public RegisterFlow(RegisterFlowConfig config) {
        super(config);
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        // Forwards code and message only, with no platform.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        // Finish reaches this listener with no result.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFinish();
            }
        });
    }
}
