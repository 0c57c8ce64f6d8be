/*
 * Reacts to a category chosen on the board tab. It records the chosen id on the fragment and shows
 * the name. It then fills the board list from categoryTreeCache, or else requests that category's
 * tree.
 */
package app.forum.tabs.callbacks;

import com.quasavex.assistant.forum.databinding.FragmentForumTabBoardBinding;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BeanCategory;

import forum.ui.callbacks.SubmitCallback;

import java.util.List;

/**
 * A category chosen on the board tab's left list: its title shows and its boards come from the
 * cache, else from the server.
 */
public final class TitleClickListener implements SubmitCallback {
    public final ForumTabBoardFragment fragment;
    public final FragmentForumTabBoardBinding binding;

    public TitleClickListener(ForumTabBoardFragment fragment, FragmentForumTabBoardBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSubmit(String previousName, String previousId, String name, String categoryId) {
        fragment.currentCategoryKey = categoryId;
        binding.emptyText.setText(name);
        List<BeanCategory> cached = fragment.categoryTreeCache.get(categoryId);
        // An empty cached list counts as a miss, so it also leads to requestCategoryTree for the
        // id.
        if (cached != null && !cached.isEmpty()) {
            fragment.boardListAdapter.setNewData(cached);
            fragment.showContent(true);
        } else {
            fragment.requestCategoryTree(categoryId);
        }
    }
}
