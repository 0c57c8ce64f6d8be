/*
 * Holds the confirm fragment for the payment view's confirm listener; it declares no handlers of
 * its own and only keeps the reference.
 */
package cashier.confirm;

import app.cashier.result.BasePaymentView;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment;

public final class ConfirmDelegate implements BasePaymentView.ConfirmListener {
    public final CJPayConfirmFragment fragment;

    public ConfirmDelegate(CJPayConfirmFragment cJPayConfirmFragment) {
        this.fragment = cJPayConfirmFragment;
    }
}
