/*
 * Carries a message id and a React Native promise into an audio-file existence check. When the
 * check reports back, it logs the id with the result and resolves the promise with that boolean.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Promise;

import app.forum.style.AppUtilsKt;
import app.chat.listener.ToggleListener;

public final class CheckFileExistCallback implements ToggleListener {
   public CheckFileExistCallback(String messageId, Promise promise) {
      this.messageId = messageId;
      this.promise = promise;
   }

   @Override
   public void onToggle(boolean bool) {
      Logger.i("RNFriendModule", "checkFileExist messageId:" + this.messageId + " exist:" + bool);
      AppUtilsKt.resolveSuccess(this.promise, bool);
   }

   public final String messageId;

   public final Promise promise;
}
