/*
 * Runs from the error dialog after a failed QueryResultEvent and finishes the activity reached
 * through the EventRunnable it was built with.
 */
package com.android.ttcjpaysdk.integrated.counter.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.pay.sdk.base.CJPayEventTracker;

public final class FinishCallback extends Lambda implements Function0 {
    public final EventRunnable event;

    @Override
    public Object invoke() {
        Intrinsics.checkExpressionValueIsNotNull(CJPayEventTracker.getInstance(), "CJPayCallBackCenter.getInstance()");
        // This calls the activity's finish override, so the activity closes with no exit
        // animation.
        event.activity.finish();
        return Unit.INSTANCE;
    }

    public FinishCallback(EventRunnable eventRunnable) {
        super(0);
        this.event = eventRunnable;
    }
}
