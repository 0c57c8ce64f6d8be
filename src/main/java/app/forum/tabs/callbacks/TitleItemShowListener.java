/*
 * Gets the index of a category title that became fully shown and, while the fragment is visible to
 * the user, reports a category_show event with that category's name from the fragment's categories
 * list.
 */
package app.forum.tabs.callbacks;

import android.os.Bundle;

import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.adapter.listener.PositionCallback;

/**
 * Reports each category title of the board tab once it is fully shown.
 */
public final class TitleItemShowListener implements PositionCallback {
    public final ForumTabBoardFragment fragment;

    public TitleItemShowListener(ForumTabBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        // Indexes at or past the list size are dropped, such as 5 in a five-category list. Every
        // show is also dropped while the fragment is hidden.
        if (!fragment.getUserVisibleHint() || index >= fragment.categories.size()) {
            return;
        }
        Category category = fragment.categories.get(index);
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "plate");
        // A null entry is reported with an empty name.
        bundle.putString("subcategory_name", category == null ? "" : category.getName());
        fragment.reportEvent("category_show", bundle);
    }
}
