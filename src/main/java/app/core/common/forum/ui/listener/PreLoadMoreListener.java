package app.core.common.forum.ui.listener;

import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;

import app.forum.adapter.listener.ActionCallback;

/**
 * Near the end of the trends list: the next page loads while the tab shows and no request runs.
 */
public final class PreLoadMoreListener implements ActionCallback {
    public final ForumTabTrendFragment fragment;

    public PreLoadMoreListener(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTriggered() {
        if (fragment.getUserVisibleHint() && !fragment.loading) {
            fragment.requestLatestList();
        }
    }
}
