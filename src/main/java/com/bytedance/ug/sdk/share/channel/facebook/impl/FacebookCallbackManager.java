/*
 * Keeps one process-wide Facebook CallbackManager so that a separately created result handler can
 * reach the manager a FacebookShare registered its dialog callback with. FacebookShare sets it
 * when constructed and clears it after delivering a result.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import com.facebook.CallbackManager;

public class FacebookCallbackManager {

    private FacebookCallbackManager() {
    }

    public static FacebookCallbackManager getInstance() {
        return FacebookCallbackManager.Singleton.sInstance;
    }

    public static class Singleton {
        private static FacebookCallbackManager sInstance = new FacebookCallbackManager();

        private Singleton() {
        }
    }

    private CallbackManager mCallbackManger;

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
