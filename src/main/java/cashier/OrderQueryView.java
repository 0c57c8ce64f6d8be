package cashier;

import app.cashier.model.AgreementMapper;
import app.pay.sdk.base.mvp.contract.MvpView;

import org.json.JSONException;

/**
 * The page that a trade query reports to: the query's result, or the message of its failure.
 */
public interface OrderQueryView extends MvpView {
    void handleQueryResult(AgreementMapper agreementMapper) throws JSONException;

    void showLoadError(String message);
}
