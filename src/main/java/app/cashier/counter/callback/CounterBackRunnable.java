/*
 * Replays a back press on the counter activity when run, and does nothing if the activity is null
 * or already finishing.
 */
package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

public final class CounterBackRunnable implements Runnable {
  public final CJPayCounterActivity activity;

  public CounterBackRunnable(CJPayCounterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity == null || activity.isFinishing()) return;
    activity.onBackPressed();
  }
}
