/*
 * Drives paging and exposure tracking for the user list on the search screen. onScrolled records
 * whether the latest scroll step moved down. onScrollStateChanged uses that flag, together with
 * the activity's userRefreshing flag, to ask for more users as the list nears its end.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchScrollListener2 extends RecyclerView.OnScrollListener {
    public final SearchActivity searchActivity;
    /**
     * Cleared right after a load is triggered, so the same scroll does not trigger again until
     * onScrolled sees another downward step.
     */
    public boolean scrolledDown = false;

    public SearchScrollListener2(SearchActivity activity) {
        searchActivity = activity;
    }
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager skips both the load check and the
        // tracking call.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastvisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loads when the item count minus the last visible position is at most 10. With 50 items,
        // position 40 gives 10 and triggers; position 39 gives 11 and does not.
        if (scrolledDown && !this.searchActivity.userRefreshing && layoutManager.getItemCount() - lastvisibleItemPosition <= 10) {
            this.searchActivity.triggerUserSearch();
            scrolledDown = false;
        }
        // Shown items are tracked once scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            SearchActivity.trackUserItemsShown(this.searchActivity, recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }
}
