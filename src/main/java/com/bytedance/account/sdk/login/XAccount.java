/*
 * The host-facing account API: init with an InitParams, then start one of five flows (bind mobile,
 * change mobile, change password, login, register), each returning an AccountFlowController. Each
 * flow has a matching add and remove listener pair. Login and bind mobile take their own listener
 * types, while the other three share CommonFlowListener, so a CommonFlowListener must be removed
 * through the same flow's remove method it was added with.
 */
package com.bytedance.account.sdk.login;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.handle.HandlerCallback;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;

import java.util.Map;

/**
 * The account pages' entry point: init, the flows it starts and the listeners of each flow.
 */
public interface XAccount {
    void addBindMobileFlowListener(BindMobileFlowListener listener);

    void addChangeMobileFlowListener(CommonFlowListener listener);

    void addChangePasswordFlowListener(CommonFlowListener listener);

    void addLoginFlowListener(LoginFlowListener listener);

    void addRegisterFlowListener(CommonFlowListener listener);

    AccountFlowController getCurrentFlowController();

    void handleErrorResponse(RequestInterceptParams params, Map<String, String> headers);

    void handleErrorResponse(RequestInterceptParams params, Map<String, String> headers, HandlerCallback callback);

    void preGetSecretPhone();

    void removeBindMobileFlowListener(BindMobileFlowListener listener);

    void removeChangeMobileFlowListener(CommonFlowListener listener);

    void removeChangePasswordFlowListener(CommonFlowListener listener);

    void removeLoginFlowListener(LoginFlowListener listener);

    void removeRegisterFlowListener(CommonFlowListener listener);

    void setAreaCodeData(String areaCodeData);

    /**
     * Takes the custom UI config as a string, whereas InitParams holds it as a UiConfigEntity.
     */
    void setCustomUiConfig(String configStr);

    AccountFlowController startBindMobile();

    AccountFlowController startBindMobile(CommonFlowConfig bindMobileFlowConfig);

    AccountFlowController startChangeMobile();

    AccountFlowController startChangeMobile(ChangeMobileFlowConfig changeMobileFlowConfig);

    /**
     * Two overloads take a verify ticket and two do not, and each of these pairs comes with and
     * without a ChangeMobileFlowConfig.
     */
    AccountFlowController startChangeMobile(String verifyTicket);

    AccountFlowController startChangeMobile(String verifyTicket, ChangeMobileFlowConfig changeMobileFlowConfig);

    AccountFlowController startChangePassword();

    AccountFlowController startChangePassword(CommonFlowConfig changePasswordFlowConfig);

    AccountFlowController startLogin();

    AccountFlowController startLogin(LoginFlowConfig loginFlowConfig);

    AccountFlowController startRegister();

    AccountFlowController startRegister(RegisterFlowConfig registerFlowConfig);

    /**
     * Takes the setup built with InitParams.Builder, including the listeners, factories and
     * strategies the flows use.
     */
    void init(InitParams initParams);
}
