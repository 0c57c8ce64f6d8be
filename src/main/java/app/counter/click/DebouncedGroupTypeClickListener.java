/*
 * Debounced click handler for one payment-type row. When the base listener calls doClick, it hands
 * the row's model to the holder's confirm listener through onItemLongClick, and does nothing if no
 * listener is set.
 */
package app.counter.click;

import android.view.View;

import app.cashier.model.PayTypeModel;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder;

public final class DebouncedGroupTypeClickListener extends DebouncingOnClickListener {
   public final GroupTypeViewHolder holder;
   public final PayTypeModel item;

   @Override
   public void doClick(View v) {
      // The listener is read from the holder on each click, so one set after binding is still
      // used.
      CJPayConfirmAdapter.ItemActionListener listener = this.holder.confirmListener;
      if (listener != null) {
         listener.onItemLongClick(this.item);
      }

   }

   public DebouncedGroupTypeClickListener(GroupTypeViewHolder holder, PayTypeModel item) {
      super();
      this.holder = holder;
      this.item = item;
   }
}
