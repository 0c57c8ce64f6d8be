/*
 * Gets the index of a board item that became fully shown and, while the fragment is visible to the
 * user, reports a plate_show event with the board's category name. Indexes past the adapter's data
 * are ignored.
 */
package app.forum.tabs.callbacks;

import android.os.Bundle;

import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BeanCategory;

import app.forum.adapter.listener.PositionCallback;

/**
 * Reports each board of the board tab's list once it is fully shown.
 */
public final class RecyclerItemShowListener implements PositionCallback {
    public final ForumTabBoardFragment fragment;

    public RecyclerItemShowListener(ForumTabBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        // With three boards loaded, index 3 returns here instead of reading past the list.
        if (!fragment.getUserVisibleHint() || index >= fragment.boardListAdapter.getData().size()) {
            return;
        }
        BeanCategory board = fragment.boardListAdapter.getData().get(index);
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "plate");
        // A null board is reported with an empty subcategory name.
        bundle.putString("subcategory_name", board == null ? "" : board.getCategory().getName());
        fragment.reportEvent("plate_show", bundle);
    }
}
