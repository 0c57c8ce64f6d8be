/*
 * Passes the outcome of a create-order request to its task's view. An error shows its message, and
 * a success shows the result envelope. When the task has no view attached, both outcomes are
 * dropped, and the error code is never used.
 */
package cashier.trade;

import app.cashier.model.ResultEnvelopeModel;
import app.network.callback3.ResultCallback;
import cashier.CreateOrderView;

public final class CreateOrderCallback implements ResultCallback<ResultEnvelopeModel> {
    public final CreateOrderTask owner;

    @Override // app.network.callback3.ResultCallback
    public void onError(String code, String message) {
        CreateOrderView createOrderView = this.owner.view;
        if (createOrderView != null) {
            createOrderView.showError(message);
        }
    }

    @Override // app.network.callback3.ResultCallback
    public void onSuccess(ResultEnvelopeModel obj) {
        ResultEnvelopeModel resultEnvelopeModel = obj;
        CreateOrderView createOrderView = this.owner.view;
        if (createOrderView != null) {
            createOrderView.showResult(resultEnvelopeModel);
        }
    }

    public CreateOrderCallback(CreateOrderTask createOrderTask) {
        this.owner = createOrderTask;
    }
}
