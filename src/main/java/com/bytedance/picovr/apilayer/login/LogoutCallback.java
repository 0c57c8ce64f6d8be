package com.bytedance.picovr.apilayer.login;

/**
 * Result of IServiceLogin.logout: whether the session ended, and the server's message otherwise.
 */
public interface LogoutCallback {
    void onCallback(boolean success, String message);
}
