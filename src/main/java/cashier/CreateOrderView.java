package cashier;

import app.cashier.model.ResultEnvelopeModel;
import app.pay.sdk.base.mvp.contract.MvpView;

/**
 * The page that a trade request reports to: its result, or the message of its failure.
 */
public interface CreateOrderView extends MvpView {
    void showResult(ResultEnvelopeModel model);

    void showError(String message);
}
