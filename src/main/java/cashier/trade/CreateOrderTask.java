/*
 * Presenter that ties a cashier request model to a create-order view.
 */
package cashier.trade;

import app.pay.sdk.base.mvp.contract.MvpPresenter2;
import cashier.CreateOrderView;
import cashier.request.CashierRequest;

public final class CreateOrderTask extends MvpPresenter2<CashierRequest, CreateOrderView> {
}
