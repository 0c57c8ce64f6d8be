/*
 * Pull-to-refresh handler for user results on the search screen. When offline, it ends the refresh
 * after 200 ms through SearchRetryTask. When online, it restarts the user search for the current
 * keyword with a cleared cursor.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

import app.network.util.NetworkUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SearchRefreshListener implements OnRefreshListener {
    @Override
    public final void onRefresh(@NonNull RefreshLayout it) {

        SearchActivity activity = this.activity;
        final SearchActivity boardActivity = activity;
        if (!NetworkUtils2.isNetworkAvailable()) {
            activity.contentView.postDelayed((Runnable)(new SearchRetryTask(boardActivity)), 200L);
        } else if (!boardActivity.userRefreshing) {
            boardActivity.userRefreshing = true;
            boardActivity.userCursor = null;

            boardActivity.requestUsers(boardActivity.currentKeyword, true, false);
        }

    }

    public SearchRefreshListener(@NonNull SearchActivity activity) {

        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
