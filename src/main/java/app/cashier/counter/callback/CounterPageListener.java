/*
 * Refreshes the confirm fragment's wrapper, passing null, when the screen orientation changes.
 * This happens only while no loading is shown and the confirm fragment is on screen; rotation
 * callbacks are ignored.
 */
package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

import app.ui.view.OrientationHelper;

public final class CounterPageListener implements OrientationHelper.OrientationCallback {
  public final CJPayCounterActivity activity;

  public CounterPageListener(CJPayCounterActivity activity) {
    this.activity = activity;
  }

  @Override // OrientationCallback
  public void onScreenRotated(int orientation) {}

  @Override
  public void onOrientationChanged(int orientation) {
    CJPayCounterActivity activity = this.activity;
    if (!activity.isLoading() && this.activity.isConfirmFragmentShowing()) {
      this.activity.getConfirmFragment().wrapper.refresh(null);
    }
  }
}
