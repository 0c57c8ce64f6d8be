/*
 * Reacts, for one confirm fragment, when a pay-type item in the confirm adapter is hidden or
 * shown. Both handlers act only when the fragment has no config or its config allows going back. A
 * hidden item is stored as pending, and the flow ends through the fragment's cancel callback and
 * its pay-failed path. A shown item becomes the confirmed item in the config, the payment view and
 * PayDataHolder, and then the page is refreshed.
 */
package cashier.confirm;

import app.cashier.model.PayTypeModel;
import app.cashier.result.BasePaymentView;
import app.cashier.state.PayDataHolder;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAdapterListener implements CJPayConfirmAdapter.ItemVisibilityListener {
    public final CJPayConfirmFragment fragment;

    @Override // com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter.ItemVisibilityListener
    public void onItemHidden(PayTypeModel info) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        PayDataHolder payDataHolder = this.fragment.config;
        // With a null config the handler still runs, but the config writes below are skipped.
        if (payDataHolder == null || payDataHolder.canGoBack) {
            if (payDataHolder != null) {
                payDataHolder.pendingInfo = info;
            }
            if (payDataHolder != null) {
                payDataHolder.hasPendingResult = false;
            }
            CJPayConfirmFragment.Callback callback = this.fragment.listener;
            if (callback != null) {
                // Cancel is reported before the fragment's pay-failed handling runs.
                callback.onCancel();
            }
            CJPayConfirmFragment.onPayFailed(this.fragment);
        }
    }

    @Override // com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter.ItemVisibilityListener
    public void onItemShown(PayTypeModel info) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        PayDataHolder payDataHolder = this.fragment.config;
        if (payDataHolder == null || payDataHolder.canGoBack) {
            // Updates the view's item at the fragment's selected index before any config field is
            // changed.
            CJPayConfirmFragment.getPaymentView(this.fragment).updateItem(this.fragment.selectedIndex, info, CJPayConfirmFragment.getSelectedIndex(this.fragment));
            CJPayConfirmFragment fragment = this.fragment;
            PayDataHolder payDataHolder2 = fragment.config;
            if (payDataHolder2 != null) {
                payDataHolder2.confirmInfo = info;
            }
            if (payDataHolder2 != null) {
                payDataHolder2.pendingInfo = info;
            }
            if (payDataHolder2 != null) {
                payDataHolder2.hasPendingResult = false;
            }
            BasePaymentView paymentView = CJPayConfirmFragment.getPaymentView(fragment);
            PayDataHolder payDataHolder3 = this.fragment.config;
            // Copied after the config write above, so the view receives this info; with no config
            // it receives null.
            paymentView.confirmInfo = payDataHolder3 != null ? payDataHolder3.confirmInfo : null;
            PayDataHolder.setPayInfo(info);
            CJPayConfirmFragment.getPaymentView(this.fragment).setLoading(false);
            // Selects the view's own item at selectedIndex, which updateItem changed above.
            CJPayConfirmFragment.getPaymentView(this.fragment).setCurrentItem(CJPayConfirmFragment.getPaymentView(this.fragment).getItem(this.fragment.selectedIndex));
            CJPayConfirmFragment.refreshPage(this.fragment);
        }
    }

    public ConfirmAdapterListener(CJPayConfirmFragment cJPayConfirmFragment) {
        this.fragment = cJPayConfirmFragment;
    }
}
