/*
 * Handles pull-to-refresh on the board detail screen. Without a network it shows a toast and stops
 * the refresh indicator at once. Otherwise it asks the activity to reload the category, unless a
 * category request is already in flight.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

public final class BoardRefreshListener implements OnRefreshListener {
    public final ForumBoardDetailActivity activity;

    public BoardRefreshListener(ForumBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ForumBoardDetailActivity activity = this.activity;
        if (!NetworkUtils2.isNetworkAvailable()) {
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
            activity.updateRefreshState(false);
        } else if (!activity.categoryRequested) {
            activity.requestCategory();
        }
    }
}
