package com.bytedance.picovr.apilayer.login;

/**
 * Told when a login started through IServiceLogin.startLogin succeeds.
 */
public interface LoginFlowListener {
    void onLoginSuccess();
}
