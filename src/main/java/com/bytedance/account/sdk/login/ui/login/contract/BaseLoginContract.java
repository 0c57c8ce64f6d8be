/*
 * Declares the contract shared by login screens: the presenter starts third-party login or hands
 * off to registration, and the view reports whether login may go on.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

import android.os.Bundle;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

public interface BaseLoginContract {

    /**
     * Generic over the view so each screen's presenter binds its own View subtype.
     */
    interface Presenter<V extends View> extends BaseBusinessContract.Presenter<V> {

        /**
         * 触发第三方登录
         *
         * @param platform 平台
         */
        void startThirdLogin(String platform);

        /**
         * 跳转到注册
         *
         * @param params 传给注册流程的参数
         */
        void switchRegister(Bundle params);
    }

    interface View extends BaseBusinessContract.View {
        /**
         * 是否可继续登录
         *
         * @return true 表示可以继续
         */
        boolean canContinue();
    }
}
