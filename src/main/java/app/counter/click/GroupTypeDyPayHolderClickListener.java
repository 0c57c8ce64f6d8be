/*
 * Holder-level click handler for the grouped pay view: it reports the holder's selected model as
 * hidden to the confirm callback, and does nothing when no callback is set.
 */
package app.counter.click;

import android.view.View;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeDyPayViewHolder;

public final class GroupTypeDyPayHolderClickListener implements View.OnClickListener {
   public final GroupTypeDyPayViewHolder holder;

   @Override
   public final void onClick(View v) {
      GroupTypeDyPayViewHolder holder = this.holder;
      CJPayConfirmAdapter.ItemVisibilityListener callback = holder.confirmCallback;
      if (callback != null) {
         // selectedInfo is where GroupTypeDyPayClickListener stores the clicked model, so this
         // reports the last item stored there.
         callback.onItemHidden(holder.selectedInfo);
      }

   }

   public GroupTypeDyPayHolderClickListener(GroupTypeDyPayViewHolder holder) {
      this.holder = holder;
   }
}
