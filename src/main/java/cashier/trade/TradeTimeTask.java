/*
 * Presenter for trade creation that holds the request start time. It reports the trade creation
 * duration under one event name to two sinks, the cashier utility reporter and the shared event
 * tracker, with the same payload.
 */
package cashier.trade;

import app.pay.sdk.base.EventTracker;
import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import app.pay.sdk.integrated.counter.utils.CashierUtils;
import cashier.TradeView;
import cashier.request.CashierRequest;
import java.util.Objects;
import org.json.JSONObject;

public final class TradeTimeTask extends MvpPresenter2<CashierRequest, TradeView> {
    public long startTime;

    public static final void reportTradeTime(TradeTimeTask tradeTimeTask, long elapsedTime, boolean success) {
        // A null task throws here, outside the try. JSON or reporting failures inside the try are
        // swallowed.
        Objects.requireNonNull(tradeTimeTask);
        try {
            JSONObject params = new JSONObject();
            // The value is the inverse of the flag: success true sends "0" and false sends "1". A
            // 350 ms success sends is_success "0" with time 350.
            params.put("is_success", success ? "0" : "1");
            params.put("time", elapsedTime);
            CashierUtils.reportEvent("wallet_rd_trade_create_time", params);
        } catch (Exception unused) {
        }
    }

    public static final void reportTradeTimeToAnalytics(TradeTimeTask tradeTimeTask, long elapsedTime, boolean success) {
        Objects.requireNonNull(tradeTimeTask);
        try {
            JSONObject params = new JSONObject();
            params.put("is_success", success ? "0" : "1");
            params.put("time", elapsedTime);
            EventTracker.getInstance().onEvent("wallet_rd_trade_create_time", params);
        } catch (Exception unused) {
        }
    }
}
