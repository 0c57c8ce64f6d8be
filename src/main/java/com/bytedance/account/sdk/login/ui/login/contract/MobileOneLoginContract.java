package com.bytedance.account.sdk.login.ui.login.contract;

/**
 * Carrier one-click login: the masked number of the SIM is fetched, then the login runs with it.
 */
public interface MobileOneLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {
        void startGetSecretPhone();

        void startMobileOneLogin();

        String getSecretPhone();

        String getCarrier();

        String getCarrierText();
    }

    interface View extends BaseLoginContract.View {
        void onGetSecretPhoneSuccess();
    }
}
