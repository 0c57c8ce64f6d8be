package cashier;

import app.cashier.model.ConfirmDataModel;
import app.pay.sdk.base.mvp.contract.MvpView;

/**
 * The page that a trade request reports to: its result, or the message of its failure.
 */
public interface TradeView extends MvpView {
    void showConfirm(ConfirmDataModel model);

    void showError(String message);
}
