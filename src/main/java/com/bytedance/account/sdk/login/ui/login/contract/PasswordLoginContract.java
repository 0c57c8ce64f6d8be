package com.bytedance.account.sdk.login.ui.login.contract;

/**
 * Password login: loginType 1 sends a mobile number as the account, otherwise as a user name.
 */
public interface PasswordLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {
        void passwordLogin(String account, String password, int loginType);

        void forgetPassword(String account);
    }

    interface View extends BaseLoginContract.View {
    }
}
