/*
 * Declares what the code page's presenter does on the change and reset paths, and what it reports
 * to its view.
 */
package com.bytedance.account.sdk.login.ui.change.contract;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

/**
 * The code page of changing (logged in) or resetting (logged out) the password.
 */
public interface ChangePasswordCodeInputContract {
    interface Presenter extends BaseBusinessContract.Presenter<View> {
        void sendChangeCode(boolean useMobile, boolean isResend);

        void sendResetCode();

        void validateChangeCode(boolean useMobile, String code);

        void validateResetCode(String code);

        String getAccount();
    }

    interface View extends BaseBusinessContract.View {
        /**
         * The flag says whether the send request answered with success.
         */
        void onSendCodeFinish(boolean success);

        void onActionError();

        void onActionSuccess();
    }
}
