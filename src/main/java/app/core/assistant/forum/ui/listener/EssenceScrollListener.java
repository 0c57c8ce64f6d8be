/*
 * Scroll listener for the best tab's list. It reports the posts on screen only when scrolling
 * stops, not while dragging or settling.
 */
package app.core.assistant.forum.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

/**
 * Reports the best tab's fully shown posts once scrolling comes to rest.
 */
public final class EssenceScrollListener extends RecyclerView.OnScrollListener {
    public final BoardTabEssenceFragment fragment;

    public EssenceScrollListener(BoardTabEssenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs once per stop, so a fling reports only the posts where it comes to rest.
            fragment.trackVisibleItems(recyclerView);
        }
    }
}
