/*
 * Passes order-query outcomes to its task's view. An error shows its message, and a success hands
 * the agreement result to handleQueryResult. Nothing happens when no view is attached, and the
 * error code is ignored.
 */
package cashier.trade;

import app.cashier.model.AgreementMapper;
import app.network.callback3.ResultCallback;
import cashier.OrderQueryView;
import org.json.JSONException;

public final class OrderQueryCallback implements ResultCallback<AgreementMapper> {
    public final OrderQueryTask owner;

    @Override // app.network.callback3.ResultCallback
    public void onError(String code, String message) {
        OrderQueryView orderQueryView = this.owner.view;
        if (orderQueryView != null) {
            orderQueryView.showLoadError(message);
        }
    }

    @Override // app.network.callback3.ResultCallback
    public void onSuccess(AgreementMapper obj) throws JSONException {
        AgreementMapper agreementMapper = obj;
        OrderQueryView orderQueryView = this.owner.view;
        if (orderQueryView != null) {
            orderQueryView.handleQueryResult(agreementMapper);
        }
    }

    public OrderQueryCallback(OrderQueryTask orderQueryTask) {
        this.owner = orderQueryTask;
    }
}
