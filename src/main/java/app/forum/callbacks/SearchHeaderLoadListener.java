/*
 * Load-more listener that forwards every load-more event from its refresh layout to
 * SearchActivity.triggerUserSearch, with no network or state checks.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class SearchHeaderLoadListener implements OnLoadMoreListener {


    @Override
    public final void onLoadMore(@NonNull RefreshLayout it) {


        activity.triggerUserSearch();
    }



    public SearchHeaderLoadListener(@NonNull SearchActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public final SearchActivity activity;
}
