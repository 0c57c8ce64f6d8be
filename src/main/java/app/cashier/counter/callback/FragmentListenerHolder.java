package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

/** The counter activity, as the cashier fragment service's callback reaches it. */
public final class FragmentListenerHolder {
  public final CJPayCounterActivity activity;

  public FragmentListenerHolder(CJPayCounterActivity activity) {
    this.activity = activity;
  }
}
