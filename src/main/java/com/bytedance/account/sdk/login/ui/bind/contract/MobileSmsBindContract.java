/*
 * Contract between the SMS mobile bind page and its presenter, which sends a verification code to
 * the entered number.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

public interface MobileSmsBindContract {
  interface View extends BaseBindContract.View {
    void onSendSmsCodeSuccess();

    void clearMobile();

    boolean isBindLogin();
  }

  interface Presenter extends BaseBindContract.Presenter<View> {
    void sendSmsCode(String areaCode, String mobile, boolean is_safe);
  }

}
