/*
 * Pairs the SMS code screen with its presenter. The presenter sends codes and submits a login or a
 * bind, then answers the view through onSendSmsCodeFinish and onActionError.
 */
package com.bytedance.account.sdk.login.ui.common;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface SmsCodeInputContract {
    interface View extends BaseBusinessContract.View {

        void onSendSmsCodeFinish(boolean success);

        void onActionError();
    }

    interface Presenter extends BaseBusinessContract.Presenter<View> {
        void sendSmsCode(String areaCode, String mobileNum);

        void mobileSmsLogin(String phoneNumber, String smsCode);

        void mobileSmsBind(String areaCode, String mobileNum, String smsCode);
    }
}
