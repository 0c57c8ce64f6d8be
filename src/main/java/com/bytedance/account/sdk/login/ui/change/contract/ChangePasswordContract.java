package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

/**
 * The change-password page: step 1 sends a code to the account (when logged out), step 2 sets
 * the new password.
 */
public interface ChangePasswordContract {
    interface Presenter extends BaseBusinessContract.Presenter<View> {
        void sendCode(String account);

        void changePassword(String password);

        void resetPassword(String password);
    }

    interface View extends BaseBusinessContract.View {
        void onSendCodeSuccess();
    }
}
