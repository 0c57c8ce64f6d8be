package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

/** The counter activity, as the method list's callback reaches it. */
public final class MethodFragmentHolder {
  public final CJPayCounterActivity activity;

  public MethodFragmentHolder(CJPayCounterActivity activity) {
    this.activity = activity;
  }
}
