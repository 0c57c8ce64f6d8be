/*
 * Runnable that reports which post results are visible by passing postRecyclerView to
 * SearchActivity.trackPostItemsShown when it runs.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchRefreshTask implements Runnable {
    @Override
    public final void run() {
        SearchActivity act = owner;
        act.trackPostItemsShown(act.postRecyclerView);
    }

    public SearchRefreshTask(@NonNull SearchActivity owner) {
        this.owner = owner;
    }

    @NonNull
    public final SearchActivity owner;
}
