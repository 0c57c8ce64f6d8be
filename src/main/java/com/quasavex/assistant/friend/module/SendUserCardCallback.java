/*
 * Reports the outcome of sendUserCard. onMessage resolves the promise with the card message's
 * uuid, or an empty string when the message or its uuid is null. onMessageUpdated logs the status
 * and calls notifySendNewMessageListUpdate for the stored conversation.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.Message;
import com.facebook.react.bridge.Promise;

import app.forum.style.AppUtilsKt;
import app.chat.listener.MessageListener;

public final class SendUserCardCallback implements MessageListener {
   public SendUserCardCallback(Promise promise, RNFriendModule module, String conversationId) {
      this.promise = promise;
      this.module = module;
      this.conversationId = conversationId;
   }

   @Override
   public void onMessage(Message message) {
      String uuid;
      Promise promise = this.promise;
      if (message == null) {
         uuid = "";
      } else {
         uuid = message.getUuid();
          if (uuid == null) {
            uuid = "";
         }
      }

      // The promise is only resolved here; later status updates never settle it again.
      AppUtilsKt.resolveSuccess(promise, uuid);
   }

   @Override
   public void onMessageUpdated(Message message, boolean ok) {
      Logger.i("RNFriendModule", "sendUserCard msgStatus:" + (message == null ? null : message.getMsgStatus()) + " isSuccess:" + ok);
       module.notifySendNewMessageListUpdate(this.conversationId);
   }

   public final Promise promise;

   public final RNFriendModule module;

   public final String conversationId;
}
