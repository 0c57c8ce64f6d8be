package app.cashier.checkout;

import app.pay.sdk.base.CJPayEventTracker;

/**
 * Hears the cashier's result: its code and message.
 */
public interface PayResultListener extends CJPayEventTracker.ResultListener {
}
