/*
 * Plain click handler for a grouped payment-type row: it passes the row's model to the holder's
 * confirm listener through onItemClick, and skips the call when no listener is set.
 */
package app.counter.click;

import android.view.View;

import app.cashier.model.PayTypeModel;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder;

public final class GroupTypeItemClickListener implements View.OnClickListener {
   public final GroupTypeViewHolder holder;
   public final PayTypeModel item;

   @Override
   public final void onClick(View v) {
      CJPayConfirmAdapter.ItemActionListener listener = this.holder.confirmListener;
      if (listener != null) {
         // The model is the one captured at construction, not read from the holder, so each bound
         // row keeps its own item.
         listener.onItemClick(this.item);
      }

   }

   public GroupTypeItemClickListener(GroupTypeViewHolder holder, PayTypeModel item) {
      this.holder = holder;
      this.item = item;
   }
}
