/*
 * Resolves the promise from notifyFriendAdded with true when onHide fires. onShow is a no-op, so
 * the promise stays pending until onHide arrives.
 */
package com.quasavex.assistant.friend.module;

import com.facebook.react.bridge.Promise;

import hybrid.callback.LifecycleCallback;
import app.forum.style.AppUtilsKt;

public final class FriendAddedCallback implements LifecycleCallback {

   public FriendAddedCallback(Promise promise) {
      this.promise = promise;
   }

   @Override
   public void onShow() {
   }

   @Override
   public void onHide() {
      AppUtilsKt.resolveSuccess(this.promise, true);
   }

   public final Promise promise;
}
