/*
 * Defines the email-code login screen: its presenter logs in with an email and code, sends codes
 * and switches to password login, and its view is told when a code was sent.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

public interface EmailVerifyLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {
        /**
         * 触发验证码登录
         *
         * @param email email
         * @param mobileCode code
         */
        void doLogin(String email, String mobileCode);

        /**
         * 触发发送验证码
         */
        void sendCode(String email, boolean isVoice);

        /**
         * 跳转到账密登录
         */
        void switchPasswordLogin();
    }

    interface View extends BaseLoginContract.View {
        /**
         * 当邮箱成功发送验证码之后调用该方法
         */
        void onEmailSent();
    }
}
