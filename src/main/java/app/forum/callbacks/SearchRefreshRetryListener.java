/*
 * Pull-to-refresh handler for post results, the post-list counterpart of SearchRefreshListener.
 * When offline, it posts SearchNetworkRetryTask after 200 ms. When online, it clears postCursor
 * and requests posts for the current keyword.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

import app.network.util.NetworkUtils2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SearchRefreshRetryListener implements OnRefreshListener {
    @Override
    public final void onRefresh(@NonNull RefreshLayout it) {
        SearchActivity act= this.activity;

        if (!NetworkUtils2.isNetworkAvailable()) {
            act.contentView.postDelayed((Runnable)(new SearchNetworkRetryTask(act)), 200L);
        } else if (!act.postRefreshing) {
            act.postCursor = null;
            act.postRefreshing = true;

            act.requestPosts(act.currentKeyword, true, false);
        }

    }

    public SearchRefreshRetryListener(@NonNull SearchActivity activity) {

        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
