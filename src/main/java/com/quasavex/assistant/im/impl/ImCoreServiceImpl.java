/*
 * Sets up the IM client once, then logs it in and out together with the websocket push route and
 * the friend and conversation services. The imInit flag allows a single init and gates logout, so
 * initIM must run before imLogout does anything. Login registers and logout unregisters the one
 * WsMessageListener kept in a field. All three methods are marked for the main thread.
 */
package com.quasavex.assistant.im.impl;

import android.content.Context;

import androidx.annotation.MainThread;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMOptions;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.mpaas.wschannel.FrontierManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.friend.service.IFriendService;
import com.quasavex.assistant.im.service.IConversationService;
import com.quasavex.assistant.im.service.IImCoreService;

import app.bootstrap.TestModeManager;
import app.im.GlobalMessageObserver;
import app.im.audio.ImClientBridge;

public final class ImCoreServiceImpl implements IImCoreService {
    private boolean imInit;
    private WsMessageListener wsChannelMsgListener = new WsMessageListener();

    @Override
    @MainThread
    public void initIM(Context context) {
        if(imInit) {
            Logger.w("IImCoreService", "im already init.");
            return;
        }
        IMOptions imOptions = new IMOptions();
        // The chat host depends on the test mode check.
        imOptions.httpHost = TestModeManager.isBoeMode() ? "http://chat-staging.example/" : "https://chat-api.example/";
        imOptions.netType = 0;
        imOptions.authType = 1;
        imOptions.logPrivacy = true;
        imOptions.supportInboxType = new int[]{0};
        imOptions.isSwitchToForegroundPullMsg = true;
        imOptions.passWord = "PLACEHOLDER_PASSWORD";
        imOptions.isNetChangePullMsg = true;
        imOptions.msgOrderIndexMode = 1;
        imOptions.wsMaxRetry = 2;
        imOptions.autoMergeAttachment = true;
        imOptions.reportDBMetricByTea = true;
        imOptions.isOpenReadInfoQuery = false;
        imOptions.isNewMemberCalculateInRead = true;

        IMLog.setEnabled(true);
        // SdkMonitor receives the client's log output.
        IMClient.inst().init(context, imOptions, new SdkMonitor());
        IMClient.inst().setAbsBridge(new ImClientBridge());
        // Set only after init and bridge setup succeed, so if either throws, the flag stays false
        // and a later call can retry.
        imInit = true;
    }

    @Override
    @MainThread
    public void imLogin() {
        // A repeated login is skipped and, unlike a repeated init, logged as an error.
        if (IMClient.inst().isLogin()) {
            Logger.e("IImCoreService", "im already login.");
            return;
        }
        IMClient.inst().login();
        // Push frontier messages now reach WsMessageListener, which hands IM traffic on to the
        // client.
        FrontierManager.inst().registerFrontierPush(wsChannelMsgListener);
        IMClient.inst().registerGlobal(GlobalMessageObserver.instance);
        ServiceManager.getService(IFriendService.class).onUserLogin(IMClient.inst().getContext());
        ServiceManager.getService(IConversationService.class).onUserLogin();
        Logger.i("IImCoreService", "im login");
    }

    @Override
    @MainThread
    public void imLogout() {
        // Logout is gated only on init, not on whether a login happened.
        if (!imInit) {
            Logger.w("IImCoreService", "imLogout need initIM first.");
            return;
        }
        // Teardown mirrors login: the global observer is cleared before logout, then the push
        // listener and both services are released.
        IMClient.inst().registerGlobal((IMessageObserver) null);
        IMClient.inst().logout();
        FrontierManager.inst().unRegisterFrontierPush(wsChannelMsgListener);
        ServiceManager.getService(IFriendService.class).onUserLogout();
        ServiceManager.getService(IConversationService.class).onUserLogout();
        Logger.i("IImCoreService", "im logout");
    }
}
