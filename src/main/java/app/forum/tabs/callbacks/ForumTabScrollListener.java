/*
 * Reports banner impressions for the forum home tab when a list stops scrolling: once the scroll
 * state returns to idle, the list is handed to the fragment's trackBannerShow. Nothing is reported
 * while the fragment is not visible to the user.
 */
package app.forum.tabs.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;

public class ForumTabScrollListener extends RecyclerView.OnScrollListener {

    public final ForumTabHomeFragment fragment;

    public ForumTabScrollListener(ForumTabHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (!fragment.getUserVisibleHint()) {
            return;
        }
        // The cast expects a LinearLayoutManager; any other manager type throws
        // ClassCastException, and a list with no manager skips tracking.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    fragment.trackBannerShow(recyclerView);
                    break;
                default:
                    break;
            }
        }
    }
}
