package com.bytedance.picovr.apilayer.login;

/**
 * Hears that the account info was fetched again.
 */
public interface AccountInfoCallback {
    void onResult(boolean success);
}
