/*
 * Each row of the sort list gets its own listener, which holds that row's position and item. A tap
 * makes this row the selected one, redraws the list and then reports the item's sort type and
 * name.
 */
package app.assistant.community.forum.listener;

import android.view.View;

import com.quasavex.assistant.forum.widget.BoardDetailsSortPopup;
import com.quasavex.assistantphone.bean.forum.BeanAreaDetailsSort;

/**
 * A sort option tapped in the board's sort popup becomes the selected one and is reported.
 */
public final class SortItemClickListener implements View.OnClickListener {
    public final BoardDetailsSortPopup.BoardDetailsSortAdapter adapter;
    public final int position;
    public final BeanAreaDetailsSort item;

    public SortItemClickListener(BoardDetailsSortPopup.BoardDetailsSortAdapter adapter, int position, BeanAreaDetailsSort item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        // This rebinds every row against the new selectedPosition, so the old selection is drawn
        // again too.
        adapter.notifyDataSetChanged();
        // With no listener set, the selection still changes but nothing is reported.
        if (adapter.clickListener != null) {
            adapter.clickListener.onResult(item.getSortType(), item.getSortName());
        }
    }
}
