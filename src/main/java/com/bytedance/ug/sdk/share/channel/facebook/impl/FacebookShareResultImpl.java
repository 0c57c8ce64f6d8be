/*
 * Relays activity results to the CallbackManager held by FacebookCallbackManager, which passes
 * them on to the ShareDialog callback; when none is held, the result is ignored.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.facebook.CallbackManager;

public class FacebookShareResultImpl implements IShareHandler {

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = FacebookCallbackManager.getInstance().getCallbackManager();
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
