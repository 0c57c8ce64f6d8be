/*
 * Opens the search activity from the forum. It passes "forum" as the tab name and the fragment's
 * current category name as extras, starting from the clicked view's context.
 */
package app.core.assistant.forum.ui.listener;

import android.content.Intent;
import android.view.View;

import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

/**
 * The forum's search button opens the search page for the current tab.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final ForumFragment fragment;

    public SearchClickListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), SearchActivity.class);
        // These extra keys must match the names the search activity reads.
        intent.putExtra("key_tab_name", "forum");
        intent.putExtra("key_category_name", fragment.getCurrentCategoryName());
        view.getContext().startActivity(intent);
    }
}
