/*
 * Presenter that ties a cashier request model to an order-query view.
 */
package cashier.trade;

import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import cashier.OrderQueryView;
import cashier.request.CashierRequest;

public final class OrderQueryTask extends MvpPresenter2<CashierRequest, OrderQueryView> {
}
