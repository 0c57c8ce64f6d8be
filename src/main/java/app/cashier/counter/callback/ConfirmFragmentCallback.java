/*
 * Forwards confirm-page events to the counter activity reached through the holder. Activity-info
 * requests pass straight through, a confirmed pay type hides loading for three types, and
 * dismissing the page resets the confirm fragment's wrapper before pushing the method-list
 * fragment.
 */
package app.cashier.counter.callback;

import android.view.View;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment;

import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;

/** 确认支付页面 Fragment 回调 */
public final class ConfirmFragmentCallback implements CJPayConfirmFragment.ActionListener {
  public final CJPayConfirmFragment fragment;
  public final ConfirmFragmentHolder counterHolder;

  public ConfirmFragmentCallback(CJPayConfirmFragment fragment, ConfirmFragmentHolder counterHolder) {
    this.fragment = fragment;
    this.counterHolder = counterHolder;
  }

  @Override // CJPayConfirmFragment.ActionListener
  public boolean showActivityInfo(String activityInfo, View.OnClickListener listener) {
    return counterHolder.activity.showActivityInfo(activityInfo, listener);
  }

  @Override // CJPayConfirmFragment.ActionListener
  public void onPayTypeConfirmed() {
    PayDataHolder config = fragment.config;
    // Either holder may be null, so payType falls back to null. The null check below is needed
    // because a switch on a null String throws NullPointerException.
    String payType = (config != null && config.confirmInfo != null) ? config.confirmInfo.payType : null;
    if (payType != null) {
      switch (payType) {
        case "alipay":
        case "income":
        case "wx":
          // Only alipay, income and wx hide the loading view; any other value leaves it as it is.
          counterHolder.activity.showLoading(false);
          break;
      }
    }
  }

  @Override // CJPayConfirmFragment.ActionListener
  public void onConfirmDismiss() {
    CJPayCounterActivity activity = counterHolder.activity;
    activity.getConfirmFragment().wrapper.reset();
    CounterDataModel config = PayDataHolder.config;
    activity.fragmentManager.pushFragment(activity.getMethodFragment(), 1, 1);
  }
}
