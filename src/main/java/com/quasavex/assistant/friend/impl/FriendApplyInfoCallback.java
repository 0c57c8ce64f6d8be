/*
 * Adapts a caller's callback into a no-argument Kotlin function. When run, it reads the friend
 * apply detail from the owning service's current controller and passes it to the callback. If
 * there is no controller, or the controller returns null, it passes a fresh empty
 * FriendApplyDetail instead.
 */
package com.quasavex.assistant.friend.impl;

import com.quasavex.assistant.friend.model.FriendApplyDetail;

import app.shared.common.friend.data.controller.DelayedTaskRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FriendApplyInfoCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Function1<FriendApplyDetail, Unit> callBack;
    public final FriendServiceImpl service;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        FriendApplyDetail friendApplyDetail;
        Function1<FriendApplyDetail, Unit> function1 = this.callBack;
        // The controller is read when the function runs, not when it is built. If a logout clears
        // the field in between, the callback receives the empty detail.
        DelayedTaskRunner delayedTaskRunner = this.service.friendDataController;
        if (delayedTaskRunner == null) {
            friendApplyDetail = null;
        } else {
            friendApplyDetail = delayedTaskRunner.getFriendApplyInfo();
        }
        if (friendApplyDetail == null) {
            friendApplyDetail = new FriendApplyDetail();
        }
        function1.invoke(friendApplyDetail);
        return Unit.INSTANCE;
    }

    public FriendApplyInfoCallback(Function1<? super FriendApplyDetail, Unit> callBack, FriendServiceImpl service) {
        super(0);
        this.callBack = (Function1<FriendApplyDetail, Unit>) callBack;
        this.service = service;
    }
}
