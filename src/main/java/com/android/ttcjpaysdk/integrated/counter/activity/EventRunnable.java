/*
 * Carries one QueryResultEvent from onEvent onto the UI thread. It hides the activity's loading
 * view, then either records a success or shows the error dialog with the event's code and message.
 * It reads and calls back into the activity it holds.
 */
package com.android.ttcjpaysdk.integrated.counter.activity;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;

import app.pay.sdk.base.event.model.QueryResultEvent;
import app.pay.sdk.base.event.BaseEvent;
import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;

import kotlin.jvm.internal.Intrinsics;

public final class EventRunnable implements Runnable {
    public final CJPayOuterCounterActivity activity;
    public final BaseEvent event;

    @Override
    public final void run() {
        CJPayTextLoadingView cJPayTextLoadingView = activity.loadingView;
        if (cJPayTextLoadingView != null) {
            cJPayTextLoadingView.hide();
            // The cast holds because onEvent creates this runnable only for a QueryResultEvent.
            QueryResultEvent queryResultEvent = (QueryResultEvent) event;
            // Success only reports the timing and a "1" result; nothing here closes the activity
            // or moves to another screen.
            if (queryResultEvent.isSuccess) {
                CounterDataModel counterDataModel = PayDataHolder.config;
                activity.reportLoadingTime();
                activity.reportResult("1", "", "");
                return;
            }
            CJPayOuterCounterActivity cJPayOuterCounterActivity = activity;
            // The dialog's button closes the activity through FinishCallback.
            cJPayOuterCounterActivity.showErrorDialog(queryResultEvent.errorCode, queryResultEvent.errorMessage, new FinishCallback(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        throw null;
    }

    public EventRunnable(CJPayOuterCounterActivity cJPayOuterCounterActivity, BaseEvent baseEvent) {
        this.activity = cJPayOuterCounterActivity;
        this.event = baseEvent;
    }
}
