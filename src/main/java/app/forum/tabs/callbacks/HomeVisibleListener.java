/*
 * When fired, starts the home fragment's recommended-list load, provided the fragment is
 * user-visible and no load is already in progress.
 */
package app.forum.tabs.callbacks;

import app.forum.adapter.listener.ActionCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;

// ForumHomeFragment: 首页可见状态回调
public class HomeVisibleListener implements ActionCallback {
    public final ForumTabHomeFragment fragment;

    public HomeVisibleListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTriggered() {
        if (fragment.getUserVisibleHint() && !fragment.recListLoading) {
            fragment.loadRecList();
        }
    }
}
