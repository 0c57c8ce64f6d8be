/*
 * Defines the email registration contract: the presenter sends a verification code, verifies it to
 * register, or switches to login.
 */
package com.bytedance.account.sdk.login.ui.register.contract;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

public interface EmailRegisterContract {
    interface View extends BaseRegisterContract.View {
        void onEmailSent();

        /**
         * Returning true tells the presenter the failure is handled, so it skips its own remaining
         * error steps.
         */
        boolean onExtraIntercept(int errorCode, String errorMsg, JSONObject requestData, JSONObject data);
    }

    interface Presenter extends BaseRegisterContract.Presenter<View> {
        void doRegister(String mobile, String code, Map<String, String> mobileParams);

        void sendCode(String mobile, boolean isResend);

        void switchLogin(int fromPage, Bundle params);
    }
}
