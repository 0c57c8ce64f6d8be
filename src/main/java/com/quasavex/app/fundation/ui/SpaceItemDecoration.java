/*
 * RecyclerView decoration that acts only on horizontal lists managed by a LinearLayoutManager,
 * setting every item's left and right offsets to zero; other layout managers and vertical lists
 * return without touching the offsets.
 */
package com.quasavex.app.fundation.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        LinearLayoutManager layoutManager = null;
        // GridLayoutManager extends LinearLayoutManager, so grid lists also pass this check.
        if (manager instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) manager;
        }
        if (layoutManager == null) {
            return;
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so vertical lists return here
        // unchanged.
        if (layoutManager.getOrientation() != 0) {
            return;
        }
        if (layoutManager.getPosition(view) != 0) {
            int lastPosition = parent.getChildCount() - 1;
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        outRect.left = 0;
        outRect.right = 0;
    }
}
