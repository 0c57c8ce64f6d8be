/*
 * Defines the safe-environment login screen: the presenter loads the saved login account, logs in
 * with an account value and checks the environment, and the view receives the LoginInfo and the
 * end of the check.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

import com.bytedance.sdk.account.save.entity.LoginInfo;

public interface SafeEnvLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {
        void startGetHistoryLoginAccount();

        void clickLogin(String accountValue);

        /**
         * 进入到安全环境页面
         */
        void startSafeEnvOneLogin();

        boolean isEnvSafe();
    }

    interface View extends BaseLoginContract.View {
        void onGetHistoryLoginAccountSuccess(LoginInfo loginInfo);

        void onCheckEnvFinish();
    }
}
