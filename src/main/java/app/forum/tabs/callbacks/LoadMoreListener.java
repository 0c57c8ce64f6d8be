package app.forum.tabs.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

/**
 * Asks for the board's next page from the cursor the last page left, unless a request runs.
 */
public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BoardTabAllFragment fragment;

    public LoadMoreListener(BoardTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!fragment.isRequesting) {
            fragment.requestContentList(fragment.boardId, "0", String.valueOf(fragment.sortType), false);
        }
    }
}
