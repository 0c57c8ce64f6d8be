/*
 * Reports the status button's current label to the page's result callback when tapped. A tap does
 * nothing if no callback is set.
 */
package app.cashier.result;

import android.view.View;

public final class StatusButtonClickListener implements View.OnClickListener {
   public final PaymentResultPage page;

   @Override
   public final void onClick(View v) {
      PaymentResultPage page = this.page;
      BasePaymentPage.QuickResultCallback callback = page.callback;
      if (callback != null) {
         callback.onAction(page.statusButton.getText().toString());
      }

   }

   public StatusButtonClickListener(PaymentResultPage page) {
      this.page = page;
   }
}
