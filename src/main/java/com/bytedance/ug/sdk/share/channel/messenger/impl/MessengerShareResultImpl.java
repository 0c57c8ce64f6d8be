/*
 * Forwards an activity result to the CallbackManager most recently published by a MessengerShare.
 * When none is set, because no share has started or the last one has finished, the result is
 * dropped.
 */
package com.bytedance.ug.sdk.share.channel.messenger.impl;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.facebook.CallbackManager;

public class MessengerShareResultImpl implements IShareHandler {
    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        //获取CallbackManager
        CallbackManager callbackManager = MessengerCallbackManager.getInstance().getCallbackManager();
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
