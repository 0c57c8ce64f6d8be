/*
 * Passes pay-status query outcomes to its task's view. An error shows its message, and a success
 * shows the result. The class is declared on the raw callback type, so onSuccess must cast its
 * Object argument.
 */
package cashier.trade;

import app.cashier.model.ResultEnvelopeModel;
import app.network.callback3.ResultCallback;
import cashier.PayStatusView;

public final class QueryCallback2 implements ResultCallback {
    public final PayStatusTask owner;

    @Override // app.network.callback3.ResultCallback
    public void onError(String code, String message) {
        PayStatusView payStatusView = this.owner.view;
        if (payStatusView != null) {
            payStatusView.showError(message);
        }
    }

    @Override // app.network.callback3.ResultCallback
    public void onSuccess(Object obj) {
        // Any other object type throws ClassCastException here, before the view is touched.
        ResultEnvelopeModel resultEnvelopeModel = (ResultEnvelopeModel) obj;
        PayStatusView payStatusView = this.owner.view;
        if (payStatusView != null) {
            payStatusView.showResult(resultEnvelopeModel);
        }
    }

    public QueryCallback2(PayStatusTask payStatusTask) {
        this.owner = payStatusTask;
    }
}
