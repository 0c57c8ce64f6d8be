/*
 * Adds spacing around RecyclerView items by filling the offset rectangle the RecyclerView requests
 * for each child. getItemOffsets reads the span count and the item's column from a grid or
 * staggered grid layout manager and passes them to applyOffsets, which splits the horizontal
 * spacing by column and sets the row gaps. A plain linear list gets side padding on both sides and
 * vertical gaps between or around items. Any other layout manager gets only what the superclass
 * sets.
 */
package com.quasavex.assistant.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.AppUtils2;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Total horizontal gap in pixels, shared out between the two sides of neighbouring columns.
     */
    public int spacing = 0;
    public int verticalSpacing = 0;
    /**
     * When true, the outer left, right, top and bottom edges are padded as well as the gaps
     * between items.
     */
    public boolean includeEdge = false;

    public SpacingDecoration(int spacing, int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    // Splits the horizontal spacing across the columns; includeEdge also pads the outer edges
    public final void applyOffsets(Rect outRect, int pos, int column, int spanCount) {
        if (includeEdge) {
            outRect.left = AppUtils2.scaleRatio(spanCount, column, spacing, spanCount);
            // Example with spacing 30 and spanCount 3: right is 10, 20 and 30 for columns 0, 1 and
            // 2.
            outRect.right = spacing * (1 + column) / spanCount;

            // Only the first row gets a top gap. This assumes positions 0 to spanCount-1 form that
            // row, which holds when every item spans one column.
            if (pos < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Example with spacing 30 and spanCount 3: columns 0, 1 and 2 get left/right of 0/20,
            // 10/10 and 20/0. Each inner gap is 20+10 or 10+20, which is 30, and the outer edges
            // stay 0.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;

            // Top gaps start from the second row, so space appears only between rows.
            if (pos >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        int totalPosition = parent.getChildAdapterPosition(view);

        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would fall into the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = lm.getSpanCount();
            // The column comes from the position modulo the span count, which is only right when
            // each item takes one span.
            int column = totalPosition % spanCount;

            applyOffsets(outRect, totalPosition, column, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = lm.getSpanCount();
            // In a staggered grid the position does not fix the column, so the span index comes
            // from the child's layout params instead.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            applyOffsets(outRect, totalPosition, column, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Linear lists always pad both sides by spacing, whatever includeEdge says.
            outRect.left = outRect.right = spacing;

            if (includeEdge) {
                if (totalPosition == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                if (totalPosition > 0) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }
}
