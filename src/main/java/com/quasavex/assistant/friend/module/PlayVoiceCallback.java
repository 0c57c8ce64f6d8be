/*
 * Tracks one voice playback request. The promise resolves true when the service calls onPairAdded.
 * When onPairRemoved is called, a VoiceMessageEndOfPlaybackNotifi event carrying the message uuid
 * is sent to JavaScript through the module's React context.
 */
package com.quasavex.assistant.friend.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import app.forum.style.AppUtilsKt;
import app.chat.listener.PairListener;

public final class PlayVoiceCallback implements PairListener {

   public PlayVoiceCallback(Promise promise, RNFriendModule module) {
      this.promise = promise;
      this.module = module;
   }

   @Override
   public void onPairAdded(String conversationId, String msgUuid) {
      AppUtilsKt.resolveSuccess(this.promise, true);
   }

   @Override
   public void onPairRemoved(String conversationId, String msgUuid) {

      WritableMap map = Arguments.createMap();
      map.putString("messageId", msgUuid);
      ReactApplicationContext context = this.module.getReactApplicationContext();
      AppUtilsKt.sendRnEventToContext(context, "VoiceMessageEndOfPlaybackNotifi", map);
   }

   public final Promise promise;

   public final RNFriendModule module;
}
