package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

/** The counter activity, as the confirm page's callback reaches it. */
public final class ConfirmFragmentHolder {
  public final CJPayCounterActivity activity;

  public ConfirmFragmentHolder(CJPayCounterActivity activity) {
    this.activity = activity;
  }
}
