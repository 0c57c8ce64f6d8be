/*
 * Flow for binding a phone number. The static starters build the flow from a config and launch the
 * host activity with type BIND_MOBILE. The overridden hooks report failure as code and message and
 * finish as the success flag to the config's listener.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

/**
 * 绑定手机流程
 */
public class BindMobileFlow extends AbsFlow<BindMobileFlowListener, CommonFlowConfig> {

    public BindMobileFlow(CommonFlowConfig config) {
        super(config);
    }

    /**
     * 开启绑定手机流程
     *
     * @param from   调用的页面
     * @param config config
     * @return 流程控制
     */
    public static AccountFlowController startBindMobile(Context from, CommonFlowConfig config) {
        // Starts the flow with no extra data.
        return startBindMobile(from, config, null);
    }

    /**
     * 开启绑定手机号流程
     *
     * @param from   调用的页面
     * @param config config
     * @param data   额外参数
     * @return 流程控制
     */
    public static AccountFlowController startBindMobile(Context from, CommonFlowConfig config, Bundle data) {
        if (config == null) {
            // With no config nothing is created or registered, and the caller gets null instead of
            // a controller.
            return null;
        }
        // The constructor registers the flow before startAction launches the activity.
        return new BindMobileFlow(config).startAction(from, FlowType.BIND_MOBILE, data);
    }


    @Override
    public void onFlowFailed(final FlowResp resp) {
        // Reached from AbsFlow.onError; does nothing once the flow has finished and its config is
        // cleared.
        checkListener(new CheckCallback<BindMobileFlowListener>() {
            @Override
            public void callback(BindMobileFlowListener listener) {
                listener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        // Only the boolean result reaches the listener, with no code or message.
        checkListener(new CheckCallback<BindMobileFlowListener>() {
            @Override
            public void callback(BindMobileFlowListener listener) {
                listener.onFlowFinish(resp.success);
            }
        });
    }
}
