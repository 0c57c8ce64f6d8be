/*
 * Settles a resend request and keeps the open chat current. The first message report resolves the
 * promise with the message uuid. Each later status update reloads the conversation's whole message
 * list and pushes it to JavaScript through the module's shared list callback.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.Message;
import com.facebook.react.bridge.Promise;

import app.forum.style.AppUtilsKt;
import app.chat.listener.MessageListener;
import app.im.MessageBundle;

public final class ResendMessageCallback implements MessageListener {

   public ResendMessageCallback(Promise promise, RNFriendModule module, String conversationId) {
      this.promise = promise;
      this.module = module;
      this.conversationId = conversationId;
   }

   @Override
   public void onMessage(Message message) {
      String uuid;
      Promise promise = this.promise;
      if (message == null) {
         // A missing message or uuid resolves with an empty string, never null.
         uuid = "";
      } else {
         uuid = message.getUuid();
         if (uuid == null) {
            uuid = "";
         }
      }

      AppUtilsKt.resolveSuccess(promise, uuid);
   }

   @Override
   public void onMessageUpdated(Message message, boolean ok) {
      Logger.i("RNFriendModule", "resendMessage msgStatus:" + (message == null ? null : message.getMsgStatus()) + " isSuccess:" + ok);
      // Reported as a NEW load, so MessageListCallback leaves the older-messages promise alone and
      // only sends the list event.
      this.module.curChatMessageListCallback.onMessagesLoaded(this.module.messageService.getAllMessageList(conversationId), MessageBundle.NEW, false);
   }

   public final Promise promise;

   public final RNFriendModule module;

   public final String conversationId;
}
