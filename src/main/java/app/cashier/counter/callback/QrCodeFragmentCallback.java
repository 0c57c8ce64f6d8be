package app.cashier.counter.callback;

import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayQrCodeFragment;

/** 二维码支付页面 Fragment 回调 */
public final class QrCodeFragmentCallback implements CJPayQrCodeFragment.ActionListener {

  /**
   * Only keeps the holder. No ActionListener method is implemented here.
   */
  public final QrCodeFragmentHolder counterHolder;

  public QrCodeFragmentCallback(QrCodeFragmentHolder counterHolder) {
    this.counterHolder = counterHolder;
  }
}
