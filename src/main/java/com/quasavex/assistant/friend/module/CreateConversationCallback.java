/*
 * Receives the result of a get-or-create conversation request and settles the waiting promise
 * once. It resolves either with the conversation converted to a map or, on failure, with code -1.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Promise;
import com.quasavex.assistant.im.model.PicoConversation;

import app.forum.style.AppUtilsKt;
import app.chat.listener.ConversationUpdateListener;

public final class CreateConversationCallback implements ConversationUpdateListener {

   public CreateConversationCallback(Promise promise) {
      this.promise = promise;
   }

   @Override
   public void onConversation(PicoConversation conversation) {

      // A null conversation is the only failure signal here. That case goes through
      // resolveWithData with false instead of rejecting the promise.
      if (conversation != null) {
         AppUtilsKt.resolveSuccess(this.promise, AppUtilsKt.conversationToMap(conversation));
         Logger.i("RNFriendModule", "createConversationByUid onCreate success.");
      } else {
         Logger.e("RNFriendModule", "createConversationByUid onCreate failed.");
         AppUtilsKt.resolveWithData(this.promise, -1, false, "create conversation failed");
      }
   }

   public final Promise promise;
}
