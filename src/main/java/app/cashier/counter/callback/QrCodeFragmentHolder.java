package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity;

/** The counter activity, as the QR page's callback reaches it. */
public final class QrCodeFragmentHolder {
  public final CJPayCounterActivity activity;

  public QrCodeFragmentHolder(CJPayCounterActivity activity) {
    this.activity = activity;
  }
}
