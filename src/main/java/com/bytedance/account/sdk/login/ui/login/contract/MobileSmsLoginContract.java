package com.bytedance.account.sdk.login.ui.login.contract;

/**
 * SMS login: a code is sent to the number, and the code page takes over.
 */
public interface MobileSmsLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {
        void sendSmsCode(String areaCode, String mobile, boolean needMaskMobile);
    }

    interface View extends BaseLoginContract.View {
        void onSendSmsCodeSuccess();
    }
}
