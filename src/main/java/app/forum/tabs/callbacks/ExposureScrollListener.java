/*
 * Scroll listener for the board list that calls BoardTabAllFragment.trackVisibleItems with the
 * RecyclerView each time scrolling becomes idle. Dragging and settling are ignored, so a fling is
 * reported only once it has stopped.
 */
package app.forum.tabs.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

/**
 * Reports the board's fully shown posts once scrolling comes to rest.
 */
public final class ExposureScrollListener extends RecyclerView.OnScrollListener {
    public final BoardTabAllFragment fragment;

    public ExposureScrollListener(BoardTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.trackVisibleItems(recyclerView);
        }
    }
}
