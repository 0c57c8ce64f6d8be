/*
 * Event type that carries one int index, which is zero until set.
 */
package cashier.model;

public final class CashierModel extends app.pay.sdk.base.event.BaseEvent {
    public int index;
}
