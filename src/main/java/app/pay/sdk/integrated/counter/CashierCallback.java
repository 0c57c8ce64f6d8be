package app.pay.sdk.integrated.counter;

import app.cashier.model.ResultEnvelopeModel;
import cashier.CreateOrderView;

/**
 * A counter page that takes the answers of its trade requests: the result, or the error message.
 */
public interface CashierCallback extends CreateOrderView {
    void onQueryResult(ResultEnvelopeModel model);

    void onError(String message);

    int getPageId();

    @Override
    default void showResult(ResultEnvelopeModel model) {
        onQueryResult(model);
    }

    @Override
    default void showError(String message) {
        onError(message);
    }
}
