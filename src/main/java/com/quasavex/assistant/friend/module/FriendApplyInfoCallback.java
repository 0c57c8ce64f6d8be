/*
 * Kotlin one-argument function that receives the newest friend-apply detail from the friend
 * service. It logs the detail and resolves the promise with a map of the unread and total counts.
 */
package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.quasavex.assistant.friend.model.FriendApplyDetail;

import app.forum.style.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendApplyInfoCallback extends Lambda<Unit> implements Function1<FriendApplyDetail, Unit> {

   public FriendApplyInfoCallback(Promise promise) {
      // Arity 1 matches the single parameter of Function1.
      super(1);
      this.promise = promise;
   }

   @Override
   public Unit invoke(FriendApplyDetail it) {

      Logger.i("RNFriendModule", "getFriendApplyInfo unreadCount: " + it.getUnreadCount() + " totalCount:" + it.getTotalCount());
      Promise promise = this.promise;
      WritableMap result = Arguments.createMap();
      result.putInt("unreadCount", it.getUnreadCount());
      // The total goes under the key "count", not "totalCount". For example, 3 unread out of 10
      // resolves as {unreadCount: 3, count: 10}.
      result.putInt("count", it.getTotalCount());

      AppUtilsKt.resolveSuccess(promise, result);
      return Unit.INSTANCE;
   }

   public final Promise promise;
}
