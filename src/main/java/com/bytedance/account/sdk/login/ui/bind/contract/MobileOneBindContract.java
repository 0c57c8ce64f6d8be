/*
 * Contract between the one-click mobile bind page and its presenter, which fetches the masked
 * number and carrier, then binds.
 */
package com.bytedance.account.sdk.login.ui.bind.contract;

public interface MobileOneBindContract {
  interface View extends BaseBindContract.View {
    void onGetSecretPhoneSuccess();
  }

  interface Presenter extends BaseBindContract.Presenter<View> {
    void startGetSecretPhone();

    void startMobileOneBind();

    String getSecretPhone();

    String getCarrier();

    String getCarrierText();
  }
}
