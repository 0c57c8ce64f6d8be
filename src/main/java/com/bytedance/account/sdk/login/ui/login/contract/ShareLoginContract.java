/*
 * Defines the share login screen: the presenter checks share-login configuration, queries shared
 * account info and attempts chain login, while the view receives the AccountShareInfo from that
 * query.
 */
package com.bytedance.account.sdk.login.ui.login.contract;

import com.bytedance.sdk.account.user.AccountShareInfo;

public interface ShareLoginContract {
    interface Presenter extends BaseLoginContract.Presenter<View> {

        void checkShareLoginConfig();

        /**
         * 获取一键登录分享登录信息
         */
        void startQueryShareLoginInfo();

        /**
         * 尝试登录
         */
        void startChainLogin();
    }

    interface View extends BaseLoginContract.View {
        /**
         * {@link Presenter#startQueryShareLoginInfo()} 的回调方法
         *
         * @param info 分享内容
         */
        void onQueryShareInfoSuccess(AccountShareInfo info);
    }
}
