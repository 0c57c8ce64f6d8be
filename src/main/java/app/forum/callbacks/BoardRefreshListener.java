package app.forum.callbacks;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

/**
 * Refresh callback for the board page.
 */
public final class BoardRefreshListener implements f.z.a.a.a.d.g {
    public final ForumBoardDetailActivity activity;

    public BoardRefreshListener(ForumBoardDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 refreshLayout) {
        ForumBoardDetailActivity activity = this.activity;
        // Without a network, the refresh state ends at once and no request is sent.
        if (!NetworkUtils2.isNetworkAvailable()) {
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
            activity.updateRefreshState(false);
        } else if (!activity.categoryRequested) {
            activity.requestCategory();
        }
    }
}
