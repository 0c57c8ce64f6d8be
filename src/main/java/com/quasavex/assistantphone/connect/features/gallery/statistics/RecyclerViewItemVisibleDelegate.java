/*
 * Reports each adapter position to a listener the first time its row is attached to the
 * RecyclerView. The constructor hooks a scroll listener and a layout change listener, and both of
 * them call checkVisibleItems. The reported set is shared across those calls, so a position is
 * passed on at most once for the delegate's lifetime.
 */
package com.quasavex.assistantphone.connect.features.gallery.statistics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells its listener once about each list position that comes into view, checked whenever the
 * list stops scrolling or is laid out.
 */
public class RecyclerViewItemVisibleDelegate {
    public interface ItemVisibleListener {
        void onItemVisible(int position);
    }

    public final RecyclerView recyclerView;
    /**
     * Positions already handled. Nothing in this class clears the set, so a position whose row
     * content changes after a data update is not reported again.
     */
    public final Set<Integer> reported = new HashSet<>();
    public ItemVisibleListener itemVisibleListener;

    public RecyclerViewItemVisibleDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Only the idle state triggers a check, so rows that pass by during a scroll or
                // fling are not counted until scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisibleItems();
                }
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> checkVisibleItems());
    }

    public void checkVisibleItems() {
        // Every attached child counts, including rows that are only partly on screen.
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            int position = this.recyclerView.getChildAdapterPosition(this.recyclerView.getChildAt(i));
            // add returns false for a repeat, which skips the listener call. With no listener set,
            // positions are still added to the set, so they will not be reported later once a
            // listener is attached.
            if (position != RecyclerView.NO_POSITION && this.reported.add(position) && this.itemVisibleListener != null) {
                this.itemVisibleListener.onItemVisible(position);
            }
        }
    }
}
