/*
 * Adds spacing around grid items in a RecyclerView by filling in each item's offset rectangle.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || view == null || parent == null) return;
        final int columnCount = 0; // 列数
        final int horizontalSpacing = 0;
        final int verticalSpacing = 0;
        final int position = parent.getChildAdapterPosition(view);
        final int spanCount = 0;
        // Non-positive counts return before the modulo, which would otherwise divide by zero.
        if (spanCount <= 0 || columnCount <= 0) return;
        final int column = position % spanCount;
        // Each column's left and right insets share the spacing; with spacing 30 and 3 columns,
        // column 1 gets left 10 and right 30 - 20 = 10.
        outRect.left = column * horizontalSpacing / columnCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / columnCount;
        // Items in the first row get no top offset.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
