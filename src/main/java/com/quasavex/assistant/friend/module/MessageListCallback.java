/*
 * Single listener that the module registers for the open chat. Every message-list load is
 * forwarded to JavaScript as a MessageListDidUpdate event with the messages and the load reason.
 * Loads of older messages also settle the promise saved by triggerLoadOlderMessage, using the
 * oldCount recorded there. That promise is then cleared so a later load cannot resolve it again.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.im.core.model.Message;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import app.forum.style.AppUtilsKt;
import app.chat.listener.MessagesLoadListener;
import app.im.MessageBundle;

import java.lang.ref.SoftReference;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MessageListCallback implements MessagesLoadListener {

   public MessageListCallback(RNFriendModule module) {
      this.module = module;
   }

   @Override
   public void onMessagesLoaded(List<Message> list, MessageBundle reason, Boolean ok) {
      Logger.i("RNFriendModule", "onGetMessage messages:" + (list == null ? null : list.size()) + " reason:" + reason);
      // Only LOAD_OLDER touches the pending promise; every other reason just emits the list event
      // below.
      if (reason == MessageBundle.LOAD_OLDER) {
         if (Boolean.TRUE.equals(ok)) {
            WritableMap getOlderResult = Arguments.createMap();
            getOlderResult.putInt("oldCount", this.module.getOldCount());
            // newCount is the size of the delivered list, or 0 when it is null. For example,
            // oldCount 20 with a 40-item list resolves as {oldCount: 20, newCount: 40}.
            getOlderResult.putInt("newCount", list == null ? 0 : list.size());

            SoftReference softReference = this.module.getLoadOlderPromise();
            if (softReference != null) {
               // The promise is held softly and may already have been reclaimed; in that case
               // nothing is resolved.
               Promise promise = (Promise) softReference.get();
               if (promise != null) {
                  AppUtilsKt.resolveSuccess(promise, getOlderResult);
               }
            }
         } else {
            SoftReference softReference = this.module.getLoadOlderPromise();
            if (softReference != null) {
               Promise promise = (Promise) softReference.get();
               if (promise != null) {
                  AppUtilsKt.resolveWithMessage(promise, -1, "get older message failed");
               }
            }
         }

         // Cleared after both success and failure, so each trigger is answered at most once
         // through this path.
         this.module.setLoadOlderPromise(null);
      }

      Iterable messages;
      if (list == null) {
         messages = null;
      } else {
         // Iterates over a copy of the list, not the list the service passed in.
         messages = CollectionsKt.toMutableList(list);
      }

      WritableArray array = Arguments.createArray();

      if (messages != null) {
         for (Message element : (Iterable<Message>) messages) {
            array.pushMap(AppUtilsKt.messageToMap(element));
         }
      }

      WritableMap map = Arguments.createMap();
      map.putArray("list", array);
      map.putInt("reason", reason.getValue());
      ReactApplicationContext context = this.module.getReactApplicationContext();
      AppUtilsKt.sendRnEventToContext(context, "MessageListDidUpdate", map);
   }

   public final RNFriendModule module;
}
