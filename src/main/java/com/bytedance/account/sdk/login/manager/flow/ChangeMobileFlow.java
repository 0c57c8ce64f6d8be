/*
 * Flow for changing the bound phone number, optionally carrying an outside change ticket. Starting
 * it builds the flow, puts any non-empty ticket into the extras and opens the host activity with
 * type CHANGE_MOBILE. Failure reaches the config's listener as code and message, and finish
 * reaches it with no result.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

import app.util.common.helper.AppUtils;

/**
 * 修改绑定手机流程
 */
public class ChangeMobileFlow extends AbsFlow<CommonFlowListener, ChangeMobileFlowConfig> {

    public ChangeMobileFlow(ChangeMobileFlowConfig config) {
        super(config);
    }

    public static AccountFlowController startChangeMobile(Context from, ChangeMobileFlowConfig config) {
        // Starts without a ticket, so no extras are sent.
        return startChangeMobile(from, null, config);
    }

    /**
     * 打开修改绑定手机号
     *
     * @param outTicket 外部换绑票据, 可为空
     * @param config    config
     * @return 流程控制
     */
    public static AccountFlowController startChangeMobile(Context from, String outTicket, ChangeMobileFlowConfig config) {
        if (config == null) {
            // A null config yields null and starts nothing.
            return null;
        }
        Bundle data = null;
        // A null or empty ticket leaves data null; otherwise the ticket is the only extra, under
        // "outer_change_mobile_ticket".
        if (!TextUtils.isEmpty(outTicket)) {
            data = AppUtils.makeStringBundle("outer_change_mobile_ticket", outTicket);
        }
        return new ChangeMobileFlow(config).startAction(from, FlowType.CHANGE_MOBILE, data);
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        // Reports only code and message; platform is not passed on.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFail(resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        // CommonFlowListener's finish takes no argument, so the success flag in resp is not passed
        // on.
        checkListener(new CheckCallback<CommonFlowListener>() {
            @Override
            public void callback(CommonFlowListener listener) {
                listener.onFlowFinish();
            }
        });
    }
}
