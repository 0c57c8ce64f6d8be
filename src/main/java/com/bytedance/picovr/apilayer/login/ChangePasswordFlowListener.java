package com.bytedance.picovr.apilayer.login;

/**
 * Told when the change-password flow has set a new password.
 */
public interface ChangePasswordFlowListener {
    void onChangeSuccess();
}
