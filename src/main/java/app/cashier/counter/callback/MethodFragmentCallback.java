/*
 * Handles a choice on the pay-method list: it clears the fragment's refresh flag, has the confirm
 * fragment redraw its pay method and confirm button, then closes the method list. Activity-info
 * requests go straight to the activity.
 */
package app.cashier.counter.callback;

import android.view.View;

import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment;

/** 支付方式列表 Fragment 回调 */
public final class MethodFragmentCallback implements CJPayMethodFragment.ActionListener {
  public final CJPayMethodFragment fragment;
  public final MethodFragmentHolder counterHolder;

  public MethodFragmentCallback(CJPayMethodFragment fragment, MethodFragmentHolder counterHolder) {
    this.fragment = fragment;
    this.counterHolder = counterHolder;
  }

  @Override
  public void onMethodSelected() {
    // config may be null, in which case only this flag step is skipped.
    if (fragment.config != null) fragment.config.needRefresh = false;
    counterHolder.activity.getConfirmFragment().updatePayMethod();
    counterHolder.activity.getConfirmFragment().updateConfirmButton();
    counterHolder.activity.closeMethodFragment();
  }

  @Override
  public boolean showActivityInfo(String activityInfo, View.OnClickListener listener) {
    return counterHolder.activity.showActivityInfo(activityInfo, listener);
  }
}
