package cashier.request;

import app.network.callback3.Cancellable;
import app.pay.sdk.base.mvp.contract.PresenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cashier requests in flight so that they are cancelled when the page goes.
 */
public class CashierRequest implements PresenterModel {
    public final List<Cancellable> requests = new ArrayList<>();

    public void addRequest(Cancellable request) {
        if (request != null) {
            requests.add(request);
        }
    }

    @Override
    public void onDestroy() {
        for (Cancellable request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
