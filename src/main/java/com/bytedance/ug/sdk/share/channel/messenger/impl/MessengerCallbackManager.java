/*
 * Holds one process-wide Facebook CallbackManager, so that activity results arriving later can
 * reach the share that is in progress. MessengerShare's constructor sets it,
 * MessengerShareResultImpl reads it, and MessengerShare.handleCallback clears it when a share
 * finishes.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl;

import com.facebook.CallbackManager;

/**
 * 描述:保存 MessengerShare 的 CallbackManager，供 MessengerShareResultImpl 转发分享结果
 */
public class MessengerCallbackManager {
    public static class Singleton {
        private static MessengerCallbackManager sInstance = new MessengerCallbackManager();

        private Singleton() {
        }
    }

    /**
     * Null until a MessengerShare is constructed, and null again after that share's outcome is
     * handled.
     */
    private CallbackManager mCallbackManger;

    private MessengerCallbackManager() {

    }

    public static MessengerCallbackManager getInstance() {
        return Singleton.sInstance;
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManger;
    }

    public void resetCallbackManager() {
        mCallbackManger = null;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        mCallbackManger = callbackManager;
    }
}
