package com.quasavex.assistant.friend.module;

import com.bytedance.android.standard.tools.logging.Logger;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.quasavex.assistant.friend.model.FriendApplyDetail;

import app.forum.style.AppUtilsKt;

import u.r_2;
import u.x.b.l_2;
import u.x.c.o_2;

/**
 * Resolves the apply-info promise with unreadCount and count, the total. The value must be a
 * non-null FriendApplyDetail, since it is cast and read directly.
 */
public final class FriendApplyInfoCallback extends o_2 implements l_2 {

   public FriendApplyInfoCallback(Promise promise) {
      super(1);
      this.promise = promise;
   }

   @Override
   public Object invoke(Object value) {
      FriendApplyDetail it = (FriendApplyDetail)value;

      Logger.i("RNFriendModule", "getFriendApplyInfo unreadCount: " + it.getUnreadCount() + " totalCount:" + it.getTotalCount());
      Promise promise = this.promise;
      WritableMap result = Arguments.createMap();
      result.putInt("unreadCount", it.getUnreadCount());
      result.putInt("count", it.getTotalCount());

      AppUtilsKt.resolveSuccess(promise, result);
      return r_2.a;
   }

   public final Promise promise;
}
