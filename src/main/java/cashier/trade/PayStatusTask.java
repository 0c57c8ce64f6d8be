/*
 * Presenter for pay-status queries that stamps the time when a status report starts.
 */
package cashier.trade;

import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;
import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import cashier.PayStatusView;
import cashier.income.IncomePayStatusUtils;
import cashier.request.CashierRequest;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class PayStatusTask extends MvpPresenter2<CashierRequest, PayStatusView> {
    public long startTime;

    /**
     * Checks that params is not null and calls isPending on the shared income status helper,
     * ignoring its result. It then stamps startTime in epoch milliseconds. The stamp is set only
     * if those earlier calls return normally.
     */
    public final void reportStart(HashMap<String, String> hashMap) {
        Intrinsics.checkParameterIsNotNull(hashMap, "params");
        IncomePayStatusUtils instance = IncomePayStatusUtils.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "CJPayIncomePayStatusUtils.getInstance()");
        instance.isPending();
        // The params check is repeated only when a request model is present; nothing else is done
        // with the model or the config here.
        if (((CashierRequest) this.model) != null) {
            Intrinsics.checkParameterIsNotNull(hashMap, "params");
            CounterDataModel counterDataModel = PayDataHolder.config;
        }
        this.startTime = System.currentTimeMillis();
    }
}
