/*
 * Click handler for a row in the grouped pay view: it records the clicked model as the holder's
 * selection, then reports that model as shown to the confirm callback, if one is set.
 */
package app.counter.click;

import android.view.View;

import app.cashier.model.PayTypeModel;
import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeDyPayViewHolder;

public final class GroupTypeDyPayClickListener implements View.OnClickListener {
   public final GroupTypeDyPayViewHolder holder;
   public final PayTypeModel item;

   @Override
   public final void onClick(View v) {
      GroupTypeDyPayViewHolder holder = this.holder;
      // The selection is stored before the callback runs, so a later holder-level click that
      // reports the item hidden sees this model.
      PayTypeModel selected = holder.selectedInfo = this.item;
      CJPayConfirmAdapter.ItemVisibilityListener callback = holder.confirmCallback;
      if (callback != null) {
         callback.onItemShown(selected);
      }

   }

   public GroupTypeDyPayClickListener(GroupTypeDyPayViewHolder holder, PayTypeModel item) {
      this.holder = holder;
      this.item = item;
   }
}
