package app.core.assistant.forum.ui.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

/**
 * Asks for the best tab's next page from the cursor the last page left, unless a request runs.
 */
public final class EssenceLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BoardTabEssenceFragment fragment;

    public EssenceLoadMoreListener(BoardTabEssenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!fragment.isLoading) {
            fragment.requestEssenceList(fragment.categoryId, "1", String.valueOf(fragment.sortType), false);
        }
    }
}
