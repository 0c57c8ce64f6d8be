/*
 * Loads more post results on the search screen when the list nears its end, and reports which
 * posts were shown once scrolling stops.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;
    public boolean isScrolling = false;

    public SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolling, with a positive dy, arms the load-more check; an upward scroll
        // or a purely horizontal one disarms it.
        isScrolling = dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loads more when five or fewer items remain from the last visible position and no load is
        // running. For example, with 20 items, position 15 gives 5 and triggers, while position 14
        // gives 6 and does not. Resetting isScrolling lets one gesture trigger at most once.
        if (isScrolling && !activity.postRefreshing && activity.postItems.size() - lastVisibleItemPosition <= 5) {
            activity.triggerPostSearch();
            isScrolling = false;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.trackPostItemsShown(recyclerView);
        }

    }
}
