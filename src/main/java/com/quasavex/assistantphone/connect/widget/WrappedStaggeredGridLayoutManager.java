package com.quasavex.assistantphone.connect.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid that survives the adapter changing under a layout pass: the inconsistency is
 * caught instead of crashing the page.
 */
public class WrappedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public WrappedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
