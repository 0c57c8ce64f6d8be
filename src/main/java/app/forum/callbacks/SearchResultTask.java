/*
 * Runnable that reports which user results are visible by passing userRecyclerView to the static
 * SearchActivity.trackUserItemsShown.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchResultTask implements Runnable {
    @Override
    public final void run() {
        SearchActivity act = owner;
        SearchActivity.trackUserItemsShown(act, act.userRecyclerView);
    }


    public SearchResultTask(@NonNull SearchActivity owner) {
        this.owner = owner;
    }

    @NonNull
    public final SearchActivity owner;
}
