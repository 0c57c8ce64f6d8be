/*
 * Handles the outcome of a trade request for a TradeTimeTask: it shows the confirm data or the
 * error on the task's view and measures the request's duration from the task's startTime. Both
 * paths report that duration to the two trade-time sinks with a success flag. They then clear
 * startTime to 0, so a new start must be recorded before the next duration is meaningful.
 */
package cashier.trade;

import app.cashier.model.ConfirmDataModel;
import app.network.callback3.ResultCallback;
import cashier.TradeView;

public final class TimedCallback implements ResultCallback {
    public final TradeTimeTask owner;

    @Override // app.network.callback3.ResultCallback
    public void onError(String code, String message) {
        TradeView tradeView = this.owner.view;
        if (tradeView != null) {
            tradeView.showError(message);
        }
        long currentTimeMillis = System.currentTimeMillis();
        TradeTimeTask tradeTimeTask = this.owner;
        // Example: startTime 1000 and now 1350 give 350 ms, which is reported with success false.
        long elapsedTime = currentTimeMillis - tradeTimeTask.startTime;
        TradeTimeTask.reportTradeTimeToAnalytics(tradeTimeTask, elapsedTime, false);
        TradeTimeTask.reportTradeTime(this.owner, elapsedTime, false);
        this.owner.startTime = 0L;
    }

    @Override // app.network.callback3.ResultCallback
    public void onSuccess(Object obj) {
        // Any other result type throws ClassCastException here, before the view is touched or the
        // time is measured.
        ConfirmDataModel confirmDataModel = (ConfirmDataModel) obj;
        TradeView tradeView = this.owner.view;
        if (tradeView != null) {
            tradeView.showConfirm(confirmDataModel);
        }
        long currentTimeMillis = System.currentTimeMillis();
        TradeTimeTask tradeTimeTask = this.owner;
        long elapsedTime = currentTimeMillis - tradeTimeTask.startTime;
        TradeTimeTask.reportTradeTimeToAnalytics(tradeTimeTask, elapsedTime, true);
        TradeTimeTask.reportTradeTime(this.owner, elapsedTime, true);
        this.owner.startTime = 0L;
    }

    public TimedCallback(TradeTimeTask tradeTimeTask) {
        this.owner = tradeTimeTask;
    }
}
