/*
 * Login flow. startLogin checks the config, requires a register config when registering is
 * enabled, writes the login page into the args and opens the host activity with type LOGIN.
 * Failure and finish reach the config's LoginFlowListener, with the platform on failure and the
 * success flag on finish.
 */
package com.bytedance.account.sdk.login.manager.flow;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;

/**
 * 登录流程
 */
public class LoginFlow extends AbsFlow<LoginFlowListener, LoginFlowConfig> {

    /**
     * Key for the login page value put into the launch extras.
     */
    public static final String EXTRA_KEY_LOGIN_PAGE = "extra_key_login_page";

    /**
     * 开启登录流程
     *
     * @param from   开启页面
     * @param config 配置类
     * @return 流程控制
     */
    public static AccountFlowController startLogin(Context from, LoginFlowConfig config) {
        if (config == null) {
            // A null config returns null before any check or flow creation.
            return null;
        }
        if (InitParams.getCurrentParams().isSupportRegister()) {
            if (config.getRegisterFlowConfig() == null) {
                // Thrown before any flow is created, so a failed precondition registers nothing.
                throw new RuntimeException("when support register,should pass a register flow config when login");
            }
        }
        // A non-null Bundle from the config is used as is, so the putInt below also changes the
        // config's own args.
        Bundle args = config.getArgs();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(LoginFlow.EXTRA_KEY_LOGIN_PAGE, config.getLoginPage());
        return new LoginFlow(config).startAction(from, FlowType.LOGIN, args);
    }

    public LoginFlow(LoginFlowConfig config) {
        super(config);
    }

    @Override
    public void onFlowFailed(final FlowResp resp) {
        checkListener(new CheckCallback<LoginFlowListener>() {
            @Override
            public void callback(LoginFlowListener listener) {
                // Platform is included, so a failed login can be tied to the platform used.
                listener.onFlowFail(resp.platform, resp.code, resp.message);
            }
        });
    }

    @Override
    public void onFlowFinish(final FlowResp resp) {
        checkListener(new CheckCallback<LoginFlowListener>() {
            @Override
            public void callback(LoginFlowListener listener) {
                // Finish reports only the success flag.
                listener.onFlowFinish(resp.success);
            }
        });
    }
}
