/*
 * Click handler for a row in the payment method list: the model's payType string picks which
 * listener call, if any, is made.
 */
package app.counter.click;

import android.view.View;

import java.util.Objects;

import app.cashier.model.PayTypeModel;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayMethodAdapter;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodDyPayViewHolder;

public final class MethodItemClickListener implements View.OnClickListener {
   public final MethodDyPayViewHolder holder;
   public final PayTypeModel item;

   @Override
   public final void onClick(View v) {
      PayTypeModel model = this.item;
      // quickpay and balance rows go to onMethodClick and addcard rows to onMethodSelect; any
      // other payType, including null, does nothing. Objects.equals keeps a null payType from
      // throwing.
      if (Objects.equals("quickpay", model.payType) || Objects.equals("balance", model.payType)) {
         CJPayMethodAdapter.OnMethodActionListener listener = this.holder.methodListener;
         if (listener != null) {
            listener.onMethodClick(this.item);
         }
      } else if (Objects.equals("addcard", model.payType)) {
         // The listener is read again from the holder here, so a null listener skips the call in
         // this branch as well.
         CJPayMethodAdapter.OnMethodActionListener listener = this.holder.methodListener;
         if (listener != null) {
            listener.onMethodSelect(this.item);
         }
      }

   }

   public MethodItemClickListener(MethodDyPayViewHolder holder, PayTypeModel item) {
      this.holder = holder;
      this.item = item;
   }
}
